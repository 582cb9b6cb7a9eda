/**
 * Holds a named item's width, height and level, plus visible and active flags, tied to an owning
 * ChatPane; the short constructor leaves width, height and level at 0 and both flags false.
 */
class ItemDescriptor {
   String name;
   int width;
   int height;
   int level;
   boolean visible;
   boolean active;
   private final ChatPane owner;

   ItemDescriptor(ChatPane owner, String name) {
      this.owner = owner;
      this.level = 0;
      this.visible = false;
      this.active = false;
      this.name = name;
   }

   ItemDescriptor(ChatPane owner, String name, int width, int height, int level) {
      this.owner = owner;
      this.level = 0;
      this.visible = false;
      this.active = false;
      this.name = name;
      this.width = width;
      this.height = height;
      this.level = level;
   }
}
