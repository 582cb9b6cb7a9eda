/*
 * Splits an entry at its first colon, so "Join:go:now" gives label "Join" and value "go:now", and
 * wraps the label in an AWT MenuItem.
 */
import java.awt.MenuItem;

class MenuEntry {
   String value;
   String label;
   MenuItem menuItem;
   private final esChat chat;

   MenuEntry(esChat chat, String entry) {
      this.chat = chat;
      this.value = "";
      this.label = "";
      this.label = entry.substring(0, entry.indexOf(":"));
      this.value = entry.substring(entry.indexOf(":") + 1, entry.length());
      this.menuItem = new MenuItem(this.label);
   }
}
