package selnoVo;

final class SetModeAction implements unnamed.Task{
	SetModeAction(Assets hoursMinutesScreen) {
	}
	public final void perform() {
		unnamed.MessageSender.getInstance().sendByte56(2);
	}
}
