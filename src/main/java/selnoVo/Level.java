package selnoVo;

// owner of ShotSlot; nothing else of it is used
final class Level {
}
