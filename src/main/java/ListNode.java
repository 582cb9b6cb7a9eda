/**
 * Doubly linked node holding one value, its two neighbours and the shared esChat reference.
 */
class ListNode {
   ListNode next;
   ListNode prev;
   Object value;
   private final esChat chat;

   ListNode(esChat chat, Object value, ListNode prev, ListNode next) {
      this.chat = chat;
      this.value = value;
      this.prev = prev;
      this.next = next;
   }
}
