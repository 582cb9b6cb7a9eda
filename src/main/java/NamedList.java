/*
 * Parses a definition of the form name:a,b,c into a name and a Vector of the comma-separated
 * values after the first colon.
 */
import java.util.StringTokenizer;
import java.util.Vector;

class NamedList {
   Vector values;
   String name;
   private final esChat chat;

   NamedList(esChat chat, String definition) {
      this.chat = chat;
      this.values = new Vector();
      this.name = definition.substring(0, definition.indexOf(":"));
      StringTokenizer tokenizer = new StringTokenizer(definition.substring(definition.indexOf(":") + 1), ",", false);
      // When Config.mode is nonzero the first token is taken unconditionally, so an empty value
      // part then throws NoSuchElementException.
      if(Config.mode != 0) {
         this.values.addElement(tokenizer.nextToken());
      }

      while(tokenizer.hasMoreTokens()) {
         this.values.addElement(tokenizer.nextToken());
      }
   }
}
