/**
 * Keeps values in a chain of ListNode links starting at head, with size kept up to date by add,
 * insert, remove and clear rather than counted by walking. add walks to the tail before linking,
 * so each append costs a full traversal. insert at index 0 prepends; for a larger index under
 * Config.mode 0 it walks from head until the position reaches the index or the size, then links
 * after that node, so on A,B,C insert(X, 2) stops at B and gives A,B,X,C. remove unlinks a node,
 * moves head when needed and returns the node that followed it, or null.
 */
class NodeList {
   ListNode head;
   int size;
   private final esChat chat;

   NodeList(esChat chat) {
      this.chat = chat;
      this.size = 0;
      this.head = null;
   }

   public void add(Object value) {
      if(this.head == null) {
         this.head = new ListNode(this.chat, value, null, this.head);
         ++this.size;
         return;
      }

      ListNode node;
      for(node = this.head; node.next != null; node = node.next) {
      }

      node.next = new ListNode(this.chat, value, node, node.next);
      ++this.size;
   }

   public void insert(Object value, int index) {
      int mode = Config.mode;
      if(index == 0) {
         this.head = new ListNode(this.chat, value, null, this.head);
         if(mode == 0 && this.head.next != null) {
            this.head.next.prev = this.head;
         }

         ++this.size;
         return;
      }

      ListNode node = this.head;
      int position = 1;
      if(mode != 0) {
         node = node.next;
         ++position;
      }

      while(position < index && position < this.size) {
         node = node.next;
         ++position;
      }

      node.next = new ListNode(this.chat, value, node, node.next);
      ++this.size;
      ListNode following = node.next.next;
      if(mode == 0 && following == null) {
         return;
      }

      following.prev = node.next;
   }

   public void clear() {
      this.head = null;
      this.size = 0;
   }

   public ListNode remove(ListNode node) {
      if(node.prev == null) {
         if(node.next == null) {
            this.head = null;
            this.size = 0;
            return null;
         }

         this.head = node.next;
         this.head.prev = null;
         --this.size;
         return this.head;
      }

      if(node.next == null) {
         --this.size;
         node.prev.next = node.next;
         return node.next;
      }

      node.prev.next = node.next;
      node.next.prev = node.prev;
      --this.size;
      return node.next;
   }

   public int getSize() {
      return this.size;
   }
}
