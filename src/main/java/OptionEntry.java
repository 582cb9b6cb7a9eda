/**
 * Holds one option key with the visible, checked and locked flags passed in, tied to the Account
 * that owns it.
 */
class OptionEntry {
   public String key;
   public boolean visible;
   public boolean checked;
   public boolean locked;
   private final Account owner;

   OptionEntry(Account owner, String key, boolean visible, boolean checked, boolean locked) {
      this.owner = owner;
      this.visible = false;
      this.checked = false;
      this.locked = false;
      this.key = key;
      this.visible = visible;
      this.checked = checked;
      this.locked = locked;
   }
}
