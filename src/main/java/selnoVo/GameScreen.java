package selnoVo;

// owner of ConfirmExitAction; nothing else of it is used
final class GameScreen {
}
