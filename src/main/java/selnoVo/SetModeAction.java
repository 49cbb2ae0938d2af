/*
 * Sends the value 2 through MessageSender.sendByte56. The board argument is ignored.
 */
package selnoVo;

final class SetModeAction implements unnamed.Task{
	SetModeAction(Assets board) {
	}
	public final void run() {
		unnamed.MessageSender.getInstance().sendByte56(2);
	}
}
