package selnoVo;

// the type of a ShotSlot's owner; it has no members
final class Level {
}
