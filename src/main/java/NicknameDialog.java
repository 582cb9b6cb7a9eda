import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NicknameDialog extends Dialog implements ActionListener {
  
  /** Chat instance. */
  
  private final esChat chat;
  
  /** Nickname input field. */
  
  TextField nameField;
  private static String[] strings;
  
  static {
    String str_gen_0 = "";
    String str_gen_1 = "";
    String str_gen_2 = "";
    String str_gen_3 = "";
    String str_gen_4 = "";
    String str_gen_5 = "";
    String str_gen_6 = "";
    char data0[] = str_gen_0.toCharArray();
    int len0 = data0.length;
    int idx0 = 0;
    while(len0 > idx0) {
      char ch0 = data0[idx0];
      String refdata0 = "\u0007\u0015a\u007d?";
      switch(idx0 % 5) {
        case 0:
          ch0 ^= refdata0.charAt(0);
          break;
        case 1:
          ch0 ^= refdata0.charAt(1);
          break;
        case 2:
          ch0 ^= refdata0.charAt(2);
          break;
        case 3:
          ch0 ^= refdata0.charAt(3);
          break;
        default:
          ch0 ^= refdata0.charAt(4);
          break;
      }
      data0[idx0] = ch0;
      idx0 += 1;
    }
    str_gen_0 = new String(data0).intern();
    char data1[] = str_gen_1.toCharArray();
    int len1 = data1.length;
    int idx1 = 0;
    while(len1 > idx1) {
      char ch1 = data1[idx1];
      String refdata1 = "\u0007\u0015a\u007d?";
      switch(idx1 % 5) {
        case 0:
          ch1 ^= refdata1.charAt(0);
          break;
        case 1:
          ch1 ^= refdata1.charAt(1);
          break;
        case 2:
          ch1 ^= refdata1.charAt(2);
          break;
        case 3:
          ch1 ^= refdata1.charAt(3);
          break;
        default:
          ch1 ^= refdata1.charAt(4);
          break;
      }
      data1[idx1] = ch1;
      idx1 += 1;
    }
    str_gen_1 = new String(data1).intern();
    char data2[] = str_gen_2.toCharArray();
    int len2 = data2.length;
    int idx2 = 0;
    while(len2 > idx2) {
      char ch2 = data2[idx2];
      String refdata2 = "\u0007\u0015a\u007d?";
      switch(idx2 % 5) {
        case 0:
          ch2 ^= refdata2.charAt(0);
          break;
        case 1:
          ch2 ^= refdata2.charAt(1);
          break;
        case 2:
          ch2 ^= refdata2.charAt(2);
          break;
        case 3:
          ch2 ^= refdata2.charAt(3);
          break;
        default:
          ch2 ^= refdata2.charAt(4);
          break;
      }
      data2[idx2] = ch2;
      idx2 += 1;
    }
    str_gen_2 = new String(data2).intern();
    char data3[] = str_gen_3.toCharArray();
    int len3 = data3.length;
    int idx3 = 0;
    while(len3 > idx3) {
      char ch3 = data3[idx3];
      String refdata3 = "\u0007\u0015a\u007d?";
      switch(idx3 % 5) {
        case 0:
          ch3 ^= refdata3.charAt(0);
          break;
        case 1:
          ch3 ^= refdata3.charAt(1);
          break;
        case 2:
          ch3 ^= refdata3.charAt(2);
          break;
        case 3:
          ch3 ^= refdata3.charAt(3);
          break;
        default:
          ch3 ^= refdata3.charAt(4);
          break;
      }
      data3[idx3] = ch3;
      idx3 += 1;
    }
    str_gen_3 = new String(data3).intern();
    char data4[] = str_gen_4.toCharArray();
    int len4 = data4.length;
    int idx4 = 0;
    while(len4 > idx4) {
      char ch4 = data4[idx4];
      String refdata4 = "\u0007\u0015a\u007d?";
      switch(idx4 % 5) {
        case 0:
          ch4 ^= refdata4.charAt(0);
          break;
        case 1:
          ch4 ^= refdata4.charAt(1);
          break;
        case 2:
          ch4 ^= refdata4.charAt(2);
          break;
        case 3:
          ch4 ^= refdata4.charAt(3);
          break;
        default:
          ch4 ^= refdata4.charAt(4);
          break;
      }
      data4[idx4] = ch4;
      idx4 += 1;
    }
    str_gen_4 = new String(data4).intern();
    char data5[] = str_gen_5.toCharArray();
    int len5 = data5.length;
    int idx5 = 0;
    while(len5 > idx5) {
      char ch5 = data5[idx5];
      String refdata5 = "\u0007\u0015a\u007d?";
      switch(idx5 % 5) {
        case 0:
          ch5 ^= refdata5.charAt(0);
          break;
        case 1:
          ch5 ^= refdata5.charAt(1);
          break;
        case 2:
          ch5 ^= refdata5.charAt(2);
          break;
        case 3:
          ch5 ^= refdata5.charAt(3);
          break;
        default:
          ch5 ^= refdata5.charAt(4);
          break;
      }
      data5[idx5] = ch5;
      idx5 += 1;
    }
    str_gen_5 = new String(data5).intern();
    char data6[] = str_gen_6.toCharArray();
    int len6 = data6.length;
    int idx6 = 0;
    while(len6 > idx6) {
      char ch6 = data6[idx6];
      String refdata6 = "\u0007\u0015a\u007d?";
      switch(idx6 % 5) {
        case 0:
          ch6 ^= refdata6.charAt(0);
          break;
        case 1:
          ch6 ^= refdata6.charAt(1);
          break;
        case 2:
          ch6 ^= refdata6.charAt(2);
          break;
        case 3:
          ch6 ^= refdata6.charAt(3);
          break;
        default:
          ch6 ^= refdata6.charAt(4);
          break;
      }
      data6[idx6] = ch6;
      idx6 += 1;
    }
    str_gen_6 = new String(data6).intern();
    strings = new String[] { str_gen_0, str_gen_1, str_gen_2, str_gen_3, str_gen_4, str_gen_5, str_gen_6 };
  }
  
  /**
   * Constructor.
   *
   * @param chat The <code>esChat</code> instance.
   * @param title The title for the dialog.
   */
  
  NicknameDialog(esChat chat, String title) {
    
    super(new Frame(), title);
    
    this.chat = chat;
    
    this.setBackground(chat.background);
    
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    
    Container mainPane = new Panel(gbl);
    
    Label nameLabel = new Label(chat.getText(2));
    nameField = new TextField(30);
    
    gbl.setConstraints(nameLabel, gbc);
    mainPane.add(nameLabel);
    
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbl.setConstraints(nameField, gbc);
    mainPane.add(nameField);
    
    Container buttonPane = new Panel();
    
    final String ok = chat.getText(5);
    final String cancel = chat.getText(6);
    ChatButton okButton = new ChatButton(chat, ok);
    ChatButton cancelButton = new ChatButton(chat, cancel);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    
    buttonPane.add(okButton);
    buttonPane.add(cancelButton);
    
    add(mainPane, java.awt.BorderLayout.CENTER);
    add(buttonPane, java.awt.BorderLayout.SOUTH);
    
    this.addWindowListener(new DialogCloseListener(this));
    
    this.pack();
    this.show();
    
  }
  
  /**
   * Action event handling method. ActionEvents are generated by both of the
   * button components included in this dialog to indicate when one of them
   * has been pressed.
   *
   * @param ae The action event.
   */
  
  public void actionPerformed(ActionEvent ae) {
    
    int mode = Config.mode;
    String command = ae.getActionCommand();
    if (mode == 0) {
    if (!command.equals(chat.getText(5))) {
      this.dispose();
      return;
    }
    nameField.setText(nameField.getText().trim());
    command = nameField.getText();
    }
    if (command != null) {
      int check = nameField.getText().equals("") ? 1 : 0;
      if (mode == 0) {
        if (check != 0) {
          new MessageDialog(chat, chat.getText(7), strings[6]);
          return;
        }
        check = nameField.getText().indexOf(" ");
      }
      if (check != -1) {
        new MessageDialog(chat, chat.getText(8), strings[6]);
        return;
      }
      chat.nickname = nameField.getText();
      chat.sendCommand(new StringBuffer(strings[4]).append(chat.nickname)
                       .toString(), 1);
      try {
        chat.sendCommand(new StringBuffer(strings[5]).append(chat.server)
                         .append(strings[2]).append(strings[3])
                         .append(chat.port)
                         .toString(), 1);
      } catch (Exception e) {
        chat.mainChatPanel.appendText(chat.getText(58));
        chat.mainChatPanel.appendText(chat.failure);
      }
      this.dispose();
      return;
    }
    new MessageDialog(chat, chat.getText(7), strings[6]);
    
  }
  
}

/* EOF */
