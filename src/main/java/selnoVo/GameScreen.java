package selnoVo;

// the type ConfirmExitAction is built with; it has no members
final class GameScreen {
}
