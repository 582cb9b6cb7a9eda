/*
 * Draws a status strip with an optional image and status text, and carries two ChatButtons on its
 * east side that share one action handler. That handler detaches or re-attaches the chat, or may
 * close the selected tab. setStatus strips colour codes from incoming text, trims it to the panel
 * width, stores it and repaints; paint then draws from the stored text and lazily loaded images.
 * The detached flag and the frame live on the shared esChat, and while detached setStatus also
 * copies the text into the frame title.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarPanel extends Panel implements ActionListener {
   Image iconImage;
   Image altImage;
   ChatButton mainButton;
   ChatButton toggleButton;
   String text;
   boolean enabled;
   private final esChat chat;
   private static String[] strings;

   /**
    * Both buttons go into an inner panel placed EAST, leaving the rest of the strip for paint; the
    * toggle starts labelled with a single space, the same string actionPerformed compares commands
    * against.
    */
   ToolbarPanel(esChat chat) {
      this.chat = chat;
      this.mainButton = new ChatButton(this.chat, "");
      this.toggleButton = new ChatButton(this.chat, " ");
      this.text = "";
      this.enabled = false;
      this.setLayout(new BorderLayout());
      this.setBackground(chat.toolbarBackground);
      this.setForeground(chat.toolbarForeground);
      this.toggleButton.highlighted = true;
      this.toggleButton.focused = true;
      this.mainButton.highlighted = true;
      Panel panel = new Panel(new BorderLayout());
      this.text = chat.statusText;
      panel.add(this.toggleButton, BorderLayout.WEST);
      panel.add(this.mainButton, BorderLayout.EAST);
      panel.setBackground(chat.secondaryBackground);
      this.add(panel, BorderLayout.EAST);
      this.mainButton.addActionListener(this);
      this.toggleButton.addActionListener(this);
      this.repaint();
   }

   public void actionPerformed(ActionEvent event) {
      if(event.getSource() instanceof ChatButton) {
         // The single-space command flips esChat.detached and calls detach() or attach(), writing
         // the flag before the call, and swaps the toggle's label between its two forms.
         if(event.getActionCommand().equals(" ")) {
            if(!this.chat.detached) {
               this.chat.detached = true;
               this.chat.detach();
               this.toggleButton.hovered = false;
               this.toggleButton.setLabel("");
            } else if(this.chat.detached) {
               this.chat.detached = false;
               this.chat.attach();
               this.toggleButton.hovered = false;
               this.toggleButton.setLabel(" ");
            }
         } else if(!event.getActionCommand().equals(this.chat.getText(169))) {
            Component component = this.chat.mainPanel.header.getSelectedTab();
            if(!(component instanceof ChatPanel)) {
               this.chat.mainPanel.header.removeTab(component, this.chat.mainPanel.header.getSelectedIndex());
               return;
            }
         }
      }
   }

   /**
    * Minimum and preferred sizes are both fixed at 460 by 20, so a layout manager gets the same
    * 20-pixel-high strip whichever one it asks for.
    */
   public Dimension getMinimumSize() {
      return new Dimension(460, 20);
   }

   public Dimension getPreferredSize() {
      return new Dimension(460, 20);
   }

   public void paint(Graphics graphics) {
      // When Config.mode is 0, each image is loaded on the first paint that finds it null:
      // iconImage from strings[4] and altImage from strings[3]. Later paints retry the load while
      // it still gives null.
      int mode = Config.mode;
      Image image = this.iconImage;
      if(mode == 0) {
         if(image == null) {
            this.iconImage = this.chat.loadImage(strings[4]);
         }

         image = this.altImage;
      }

      if(image == null) {
         this.altImage = this.chat.loadImage(strings[3]);
      }

      Dimension size = this.getSize();
      graphics.setColor(this.chat.secondaryBackground);
      // Both fills stop 49 pixels short of the right edge; at the preferred height of 20, the
      // first covers rows 1 to 19 and the second gets a height of 0.
      graphics.fill3DRect(1, 1, size.width - 50, size.height - 1, true);
      graphics.setColor(this.chat.secondaryBackground);
      graphics.fill3DRect(1, 1, size.width - 50, size.height - 20, true);
      graphics.setColor(this.chat.toolbarForeground);
      // Every branch draws the text at x 23, baseline 15, and any image at x 5, y 4, so the text
      // stays in place whether or not an image was loaded.
      Image current = this.altImage;
      if(mode == 0) {
         if(current != null && this.text.startsWith("")) {
            graphics.drawImage(this.altImage, 5, 4, this);
            graphics.drawString(String.valueOf(this.text), 23, 15);
            graphics.setColor(this.chat.toolbarBackground);
            return;
         }

         current = this.iconImage;
      }

      if(current == null) {
         graphics.drawString(String.valueOf(this.text), 23, 15);
         graphics.setColor(this.chat.toolbarBackground);
         return;
      }

      boolean startsWith = this.text.startsWith("");
      if(mode == 0 && !startsWith) {
         graphics.drawImage(this.iconImage, 5, 4, this);
      }

      graphics.drawString(String.valueOf(this.text), 23, 15);
      graphics.setColor(this.chat.toolbarBackground);
   }

   public void refresh() {
      this.mainButton.repaint();
      this.toggleButton.repaint();
      this.repaint();
   }

   void setStatus(String status) {
      String cleaned = this.cleanText(status);
      FontMetrics metrics = this.getFontMetrics(this.getFont());
      // number of characters that fit into the panel
      int maxLength = Math.max(0, (this.getSize().width - 10) / metrics.charWidth('a'));
      // For example, a panel 210 wide with an 'a' 5 pixels wide allows (210 - 10) / 5 = 40
      // characters, so a 50-character status is cut to 40 and strings[0] is appended; before
      // layout the width is 0, the result is negative and Math.max clamps it to 0.
      if(cleaned.length() > maxLength) {
         String shortened = cleaned.substring(0, maxLength);
         cleaned = shortened + strings[0];
      }

      this.text = cleaned;
      // While detached, the frame title follows the trimmed text, so it never shows colour codes
      // or overflow.
      if(this.chat.detached && this.chat.frame != null) {
         this.chat.frame.setTitle(this.text);
      }

      this.repaint();
   }

   // removes each colour code together with the digits and commas after it
   String cleanText(String text) {
      String before;
      String after;
      // Each pass removes the first '\003' and the digits and commas after it, but keeps the last
      // character: "ab\00312cd" becomes "abcd", while "\0034,5" strips '4' and ',' and stops at
      // "5".
      for(; text.indexOf('\003') > -1; text = before + after) {
         int markerIndex = text.indexOf('\003');
         before = text.substring(0, markerIndex);
         for(after = text.substring(markerIndex + 1, text.length()); after.length() > 1 && (after.charAt(0) == '1'
               || after.charAt(0) == '2' || after.charAt(0) == '3' || after.charAt(0) == '4' || after.charAt(0) == '5'
               || after.charAt(0) == '6' || after.charAt(0) == '7' || after.charAt(0) == '8' || after.charAt(0) == '9'
               || after.charAt(0) == '0' || after.charAt(0) == ','); after = after.substring(1)) {
         }
      }

      return text;
   }

   /**
    * Calling paint directly skips the default background clear that update would do, so the area
    * is drawn over rather than wiped first.
    */
   public void update(Graphics graphics) {
      this.paint(graphics);
   }

   // XOR-decoded string table
   static {
      // Fills five entries with the same five-key XOR cycle keyed on index mod 5; strings[0] is
      // the suffix added to trimmed status text, and strings[3] and strings[4] name the images
      // that paint loads.
      String[] decoded = new String[5];
      char[] chars = "".toCharArray();

      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 14;
            break;
         case 1:
            key = 98;
            break;
         case 2:
            key = 126;
            break;
         case 3:
            key = 81;
            break;
         default:
            key = 124;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decoded[0] = (new String(chars)).intern();
      chars = "".toCharArray();

      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 14;
            break;
         case 1:
            key = 98;
            break;
         case 2:
            key = 126;
            break;
         case 3:
            key = 81;
            break;
         default:
            key = 124;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decoded[1] = (new String(chars)).intern();
      chars = "".toCharArray();

      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 14;
            break;
         case 1:
            key = 98;
            break;
         case 2:
            key = 126;
            break;
         case 3:
            key = 81;
            break;
         default:
            key = 124;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decoded[2] = (new String(chars)).intern();
      chars = "".toCharArray();

      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 14;
            break;
         case 1:
            key = 98;
            break;
         case 2:
            key = 126;
            break;
         case 3:
            key = 81;
            break;
         default:
            key = 124;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decoded[3] = (new String(chars)).intern();
      chars = "".toCharArray();

      for(int index = 0; index < chars.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 14;
            break;
         case 1:
            key = 98;
            break;
         case 2:
            key = 126;
            break;
         case 3:
            key = 81;
            break;
         default:
            key = 124;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decoded[4] = (new String(chars)).intern();
      strings = decoded;
   }
}
