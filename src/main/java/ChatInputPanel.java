/*
 * Builds a 20-pixel-high input strip around a TextArea without scrollbars, and hands that same
 * text area to a ColorPalette and a ChatHelper added beside it. Colours and width come from the
 * shared esChat. Mouse and key listeners built with this panel are attached to the text area. The
 * text, caret and selection methods pass straight through to that text area.
 */
import java.awt.Panel;
import java.awt.TextArea;
import java.util.Vector;

class ChatInputPanel extends Panel {
   String label;
   ColorPalette suggestions;
   ChatHelper helper;
   int selectedIndex;
   Vector items;
   TextArea input;
   private final esChat chat;
   private static String[] strings;


   ChatInputPanel(esChat chat, String label) {
      this.chat = chat;
      this.items = new Vector();
      this.input = new TextArea("", 0, 0, TextArea.SCROLLBARS_NONE);
      this.selectedIndex = -1;
      // With no layout manager, the children get only the bounds set below; a child whose
      // setBounds call is skipped keeps a zero size.
      this.setLayout(null);
      this.setBackground(chat.textBackground);
      this.setForeground(chat.textForeground);
      this.input.setBackground(chat.textBackground);
      this.input.setForeground(chat.textForeground);
      this.setSize(chat.appletSize.width, 20);
      this.suggestions = new ColorPalette(chat, this.input);
      // ChatHelper takes strings[1] before strings[0]; the static block has filled both by the
      // time any constructor runs.
      this.helper = new ChatHelper(chat, strings[1], strings[0], this.input);
      this.add(this.input);
      this.add(this.suggestions);
      this.add(this.helper);
      // The text area starts at -2,-1 and is 1024 wide and 25 high (panel height 20 plus 5), so
      // its edges extend past the 20-pixel panel and are clipped.
      this.input.setBounds(-2, -1, 1024, this.getSize().height + 5);
      this.input.setColumns(0);
      this.input.setRows(0);
      // At y 50, both the palette and the helper sit below the 20-pixel panel, so they stay
      // outside its visible area until their bounds change.
      this.suggestions.setBounds(0, 50, chat.appletSize.width, 30);
      this.helper.setBounds(0, 50, chat.appletSize.width, 30);
      this.label = label;
      ActivateListener activateListener = new ActivateListener(this);
      this.input.addMouseListener(activateListener);
      InputKeyListener keyListener = new InputKeyListener(this);
      this.input.addKeyListener(keyListener);
   }

   public String getText() {
      return this.input.getText();
   }

   public void requestFocus() {
      this.input.requestFocus();
   }

   public void setCaret(int position) {
      this.input.setCaretPosition(position);
   }

   public void setSelectionEnd(int position) {
      this.input.setSelectionEnd(position);
   }

   public void setSelectionStart(int position) {
      this.input.setSelectionStart(position);
   }

   public void setText(String text) {
      this.input.setText(text);
   }

   /**
    * Static accessor that gives code outside this class the private chat reference of a given
    * panel.
    */
   static esChat getChat(ChatInputPanel panel) {
      return panel.chat;
   }

   // XOR-decoded string table
   static {
      // Each of the two entries is rebuilt by XORing every character with a key chosen by index
      // mod 5, so index 7 uses the third key, 48.
      String[] decoded = new String[2];
      char[] chars = "".toCharArray();

      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 105;
            break;
         case 1:
            key = 97;
            break;
         case 2:
            key = 48;
            break;
         case 3:
            key = 116;
            break;
         default:
            key = 34;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decoded[0] = (new String(chars)).intern();
      chars = "".toCharArray();

      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 105;
            break;
         case 1:
            key = 97;
            break;
         case 2:
            key = 48;
            break;
         case 3:
            key = 116;
            break;
         default:
            key = 34;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decoded[1] = (new String(chars)).intern();
      strings = decoded;
   }
}
