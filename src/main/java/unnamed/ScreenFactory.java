/*
 * Supplies each fixed Vietnamese string shown in the interface through its own static method. Some
 * names do not match what their text says, so go by the text below.
 */
package unnamed;

/** Vietnamese UI texts. */
public final class ScreenFactory {
	/**
	 * Means Damage.
	 */
	public static String damageStatText() { return "S\u00e1t th\u01b0\u01a1ng"; }
	/**
	 * Means bonus money.
	 */
	public static String bonusLabel() { return "Ti\u1ec1n th\u01b0\u1edfng"; }
	/**
	 * Means Shoot.
	 */
	public static String attackLabel() { return "B\u1eafn"; }
	/**
	 * Means Table list.
	 */
	public static String boardListHeaderText() { return "Danh s\u00e1ch b\u00e0n"; }
	/**
	 * Means Room.
	 */
	public static String boardListTitleText() { return "Ph\u00f2ng"; }
	/**
	 * Means Table.
	 */
	public static String boardText() { return "B\u00e0n"; }
	/**
	 * Says you just sent a message and should wait a moment.
	 */
	public static String busyMessage() { return "B\u1ea1n v\u1eeba g\u1eedi tin, h\u00e3y ch\u1edd gi\u00e2y l\u00e1t."; }
	/**
	 * Means Leave match.
	 */
	public static String leaveMatchLabel() { return "R\u1eddi tr\u1eadn"; }
	/**
	 * Says the top-up card was sent and to wait for the result.
	 */
	public static String cardSentNotice() { return "\u0110\u00e3 g\u1eedi th\u1ebb n\u1ea1p, xin ch\u1edd k\u1ebft qu\u1ea3."; }
	/**
	 * Means View.
	 */
	public static String centerKeyText() { return "Xem"; }
	/**
	 * Means View map.
	 */
	public static String viewMapLabel() { return "Xem b\u1ea3n \u0111\u1ed3"; }
	/**
	 * Means Select.
	 */
	public static String charSelectLeftText() { return "Ch\u1ecdn"; }
	/**
	 * Means Delete all.
	 */
	public static String clearAllLabel() { return "X\u00f3a h\u1ebft"; }
	/**
	 * Means Points.
	 */
	public static String pointsLabel() { return "\u0110i\u1ec3m"; }
	/**
	 * Says no password was entered.
	 */
	public static String emptyInputText() { return "B\u1ea1n ch\u01b0a nh\u1eadp m\u1eadt kh\u1ea9u."; }
	/**
	 * Ends a sentence begun by emptyListHint: "You have no ... messages."
	 */
	public static String emptyListFooter() { return "tin nh\u1eafn n\u00e0o."; }
	/**
	 * Means Inbox empty.
	 */
	public static String emptyListHeading() { return "H\u1ed9p th\u01b0 tr\u1ed1ng"; }
	/**
	 * Begins the sentence that emptyListFooter ends.
	 */
	public static String emptyListHint() { return "B\u1ea1n ch\u01b0a c\u00f3"; }
	/**
	 * Says this slot is not unlocked yet.
	 */
	public static String emptySlotMessage() { return "\u00d4 n\u00e0y ch\u01b0a \u0111\u01b0\u1ee3c m\u1edf."; }
	/**
	 * Congratulates the player on finishing training.
	 */
	public static String trainingDoneNotice() { return "Ch\u00fac m\u1eebng! B\u1ea1n \u0111\u00e3 ho\u00e0n th\u00e0nh ph\u1ea7n luy\u1ec7n t\u1eadp."; }
	/**
	 * Means DEFEAT.
	 */
	public static String lossMessage() { return "THUA CU\u1ed8C"; }
	/**
	 * Asks whether to exit.
	 */
	public static String exitQuestion() { return "B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng?"; }
	/**
	 * Says the top-up SMS was sent.
	 */
	public static String smsSentNotice() { return "\u0110\u00e3 g\u1eedi tin nh\u1eafn n\u1ea1p ti\u1ec1n."; }
	/**
	 * Means Buy.
	 */
	public static String getBuyLabel() { return "Mua"; }
	/**
	 * Means Buy item.
	 */
	public static String getConfirmTitle() { return "Mua v\u1eadt ph\u1ea9m"; }
	/**
	 * Means Price.
	 */
	public static String getCostLabel() { return "Gi\u00e1"; }
	/**
	 * Asks whether to leave the match.
	 */
	public static String getLeaveQuestion() { return "B\u1ea1n mu\u1ed1n r\u1eddi tr\u1eadn?"; }
	/**
	 * Warns that leaving now counts as a loss and asks to confirm.
	 */
	public static String getLeaveWarning() { return "R\u1eddi tr\u1eadn l\u00fac n\u00e0y s\u1ebd b\u1ecb x\u1eed thua. B\u1ea1n c\u00f3 ch\u1eafc kh\u00f4ng?"; }
	/**
	 * Returns the same text as maxQuantityText.
	 */
	public static String getMaxReached() { return maxQuantityText(); }
	/**
	 * Means not for sale.
	 */
	public static String getNotForSale() { return "kh\u00f4ng b\u00e1n"; }
	/**
	 * Says there is not enough money.
	 */
	public static String getNotEnoughGold() { return "B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n."; }
	/**
	 * Means Back.
	 */
	public static String getBackLabel() { return "Tr\u1edf v\u1ec1"; }
	/**
	 * Says the purchase succeeded.
	 */
	public static String getPurchased() { return "Mua th\u00e0nh c\u00f4ng!"; }
	/**
	 * Tells the player to move the tank with keys 4 and 6.
	 */
	public static String trainingMoveHint() { return "D\u00f9ng ph\u00edm 4 v\u00e0 6 \u0111\u1ec3 di chuy\u1ec3n xe t\u0103ng."; }
	/**
	 * Means Currently owned.
	 */
	public static String getTotalLabel() { return "\u0110ang c\u00f3"; }
	/**
	 * Says to select an item, then press Buy.
	 */
	public static String getTradeHint() { return "Ch\u1ecdn v\u1eadt ph\u1ea9m r\u1ed3i nh\u1ea5n Mua."; }
	/**
	 * Unit counter meaning pieces.
	 */
	public static String getUnitSuffix() { return "c\u00e1i"; }
	/**
	 * Gives the full controls. Keys 4 and 6 move, 2 and 8 aim, and holding 5 charges power, with
	 * the shot fired on release. Wind bends shots. The left key opens the battle menu. Digits open
	 * chat. Beating all opponents earns reward money to spend in the shop.
	 */
	public static String helpText() { return "Ph\u00edm 4 v\u00e0 6 di chuy\u1ec3n xe t\u0103ng, 2 v\u00e0 8 ch\u1ec9nh g\u00f3c b\u1eafn, gi\u1eef ph\u00edm 5 \u0111\u1ec3 l\u1ea5y l\u1ef1c v\u00e0 th\u1ea3 ra \u0111\u1ec3 b\u1eafn. Gi\u00f3 l\u00e0m l\u1ec7ch \u0111\u01b0\u1eddng \u0111\u1ea1n. Ph\u00edm tr\u00e1i m\u1edf menu tr\u1eadn \u0111\u1ea5u: v\u1eadt ph\u1ea9m, xem b\u1ea3n \u0111\u1ed3, b\u1ecf l\u01b0\u1ee3t, r\u1eddi tr\u1eadn. B\u1ea5m s\u1ed1 \u0111\u1ec3 chat. H\u1ea1 h\u1ebft \u0111\u1ed1i th\u1ee7 \u0111\u1ec3 th\u1eafng v\u00e0 nh\u1eadn ti\u1ec1n th\u01b0\u1edfng; d\u00f9ng ti\u1ec1n mua v\u1eadt ph\u1ea9m \u1edf C\u1eeda h\u00e0ng v\u00e0 mua s\u00fang m\u1edbi."; }
	/**
	 * Asks the player to enter a name.
	 */
	public static String inputPromptText() { return "Nh\u1eadp t\u00ean:"; }
	/**
	 * Means View info.
	 */
	public static String inspectLabel() { return "Xem th\u00f4ng tin"; }
	/**
	 * Means Items.
	 */
	public static String itemLabel() { return "V\u1eadt ph\u1ea9m"; }
	/**
	 * Means Play.
	 */
	public static String labelMenuPlay() { return "Ch\u01a1i"; }
	/**
	 * Means Shop.
	 */
	public static String labelMenuShop() { return "C\u1eeda h\u00e0ng"; }
	/**
	 * Means Options.
	 */
	public static String labelMenuOptions() { return "T\u00f9y ch\u1ecdn"; }
	/**
	 * Means News.
	 */
	public static String labelMenuNews() { return "Tin t\u1ee9c"; }
	/**
	 * Means Community.
	 */
	public static String labelMenuCommunity() { return "C\u1ed9ng \u0111\u1ed3ng"; }
	/**
	 * Means Log out.
	 */
	public static String labelMenuLogout() { return "\u0110\u0103ng xu\u1ea5t"; }
	/**
	 * Means Quick play.
	 */
	public static String labelQuickPlay() { return "Ch\u01a1i nhanh"; }
	/**
	 * Means Enter room.
	 */
	public static String labelJoin() { return "V\u00e0o ph\u00f2ng"; }
	/**
	 * Means Random.
	 */
	public static String labelModeRandom() { return "Ng\u1eabu nhi\u00ean"; }
	/**
	 * Means Free.
	 */
	public static String labelModeFree() { return "T\u1ef1 do"; }
	/**
	 * Means Boss fight.
	 */
	public static String labelModeBoss() { return "\u0110\u1ea5u Boss"; }
	/**
	 * Means Name.
	 */
	public static String labelName() { return "T\u00ean"; }
	/**
	 * Means Select.
	 */
	public static String labelSelect() { return "Ch\u1ecdn"; }
	/**
	 * Means Ranking.
	 */
	public static String labelRanking() { return "B\u1ea3ng x\u1ebfp h\u1ea1ng"; }
	/**
	 * Means Players.
	 */
	public static String labelPlayers() { return "Ng\u01b0\u1eddi ch\u01a1i"; }
	/**
	 * Means Profile.
	 */
	public static String labelProfile() { return "H\u1ed3 s\u01a1"; }
	/**
	 * Means Inbox.
	 */
	public static String labelInbox() { return "H\u1ed9p th\u01b0"; }
	/**
	 * Means Servers.
	 */
	public static String labelServers() { return "M\u00e1y ch\u1ee7"; }
	/**
	 * Means Back.
	 */
	public static String labelBack() { return "Tr\u1edf v\u1ec1"; }
	/**
	 * Means Money.
	 */
	public static String labelMoney() { return "Ti\u1ec1n"; }
	/**
	 * Means Server 1.
	 */
	public static String labelServerA() { return "M\u00e1y ch\u1ee7 1"; }
	/**
	 * Means Server 2.
	 */
	public static String labelServerB() { return "M\u00e1y ch\u1ee7 2"; }
	/**
	 * Means Server 3.
	 */
	public static String labelServerC() { return "M\u00e1y ch\u1ee7 3"; }
	/**
	 * Means Training.
	 */
	public static String labelTraining() { return "Luy\u1ec7n t\u1eadp"; }
	/**
	 * Means Exit.
	 */
	public static String labelExit() { return "Tho\u00e1t"; }
	/**
	 * Means Choose gun.
	 */
	public static String labelChooseGun() { return "Ch\u1ecdn s\u00fang"; }
	/**
	 * Means Messages.
	 */
	public static String leftColumnHeader() { return "Tin nh\u1eafn"; }
	/**
	 * Means Select.
	 */
	public static String leftHint() { return "Ch\u1ecdn"; }
	/**
	 * Means Update.
	 */
	public static String leftKeyText() { return "C\u1eadp nh\u1eadt"; }
	/**
	 * Means Defense.
	 */
	public static String defenseStatText() { return "Ph\u00f2ng th\u1ee7"; }
	/**
	 * Begins "You can carry at most"; its trailing space keeps text joined after it apart.
	 */
	public static String limitPrefix() { return "Ch\u1ec9 \u0111\u01b0\u1ee3c mang t\u1ed1i \u0111a "; }
	/**
	 * Ends that limit sentence with "items of this kind".
	 */
	public static String limitSuffix() { return " v\u1eadt ph\u1ea9m lo\u1ea1i n\u00e0y."; }
	/**
	 * Means Inbox.
	 */
	public static String listTitle() { return "H\u1ed9p th\u01b0"; }
	/**
	 * Says you already hold the maximum of this item; the limit 99 is fixed in the text.
	 */
	public static String maxQuantityText() { return "B\u1ea1n \u0111\u00e3 c\u00f3 t\u1ed1i \u0111a 99 v\u1eadt ph\u1ea9m n\u00e0y."; }
	/**
	 * Says the details do not match and asks to re-enter the password.
	 */
	public static String messageText() { return "Th\u00f4ng tin kh\u00f4ng kh\u1edbp, h\u00e3y nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u."; }
	/**
	 * Says the repeated password does not match.
	 */
	public static String mismatchText() { return "M\u1eadt kh\u1ea9u nh\u1eadp l\u1ea1i kh\u00f4ng kh\u1edbp."; }
	/**
	 * Says no card code was entered.
	 */
	public static String missingCardCodeNotice() { return "B\u1ea1n ch\u01b0a nh\u1eadp m\u00e3 th\u1ebb."; }
	/**
	 * Says no serial number was entered.
	 */
	public static String missingSerialNotice() { return "B\u1ea1n ch\u01b0a nh\u1eadp s\u1ed1 seri."; }
	/**
	 * Says the table was renamed.
	 */
	public static String nameSavedText() { return "\u0110\u00e3 \u0111\u1ed5i t\u00ean b\u00e0n."; }
	/**
	 * Welcomes the player to training and asks them to follow the guide.
	 */
	public static String trainingWelcomeNotice() { return "Ch\u00e0o m\u1eebng b\u1ea1n \u0111\u1ebfn ph\u1ea7n luy\u1ec7n t\u1eadp! H\u00e3y l\u00e0m theo h\u01b0\u1edbng d\u1eabn."; }
	/**
	 * Says you do not have this item.
	 */
	public static String noItemMessage() { return "B\u1ea1n kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m n\u00e0y."; }
	/**
	 * Means No.
	 */
	public static String noLabel() { return "Kh\u00f4ng"; }
	/**
	 * Says you may not choose this entry.
	 */
	public static String notAllowedMessage() { return "B\u1ea1n kh\u00f4ng \u0111\u01b0\u1ee3c ph\u00e9p ch\u1ecdn m\u1ee5c n\u00e0y."; }
	/**
	 * Introduces the game as an online artillery shooter and asks the player to log in or
	 * register.
	 */
	public static String noticeText() { return "Terrain: game b\u1eafn s\u00fang t\u1ecda \u0111\u1ed9 tr\u1ef1c tuy\u1ebfn. H\u00e3y \u0111\u0103ng nh\u1eadp ho\u1eb7c \u0111\u0103ng k\u00fd t\u00e0i kho\u1ea3n \u0111\u1ec3 ch\u01a1i."; }
	/**
	 * Means Processing.
	 */
	public static String processingText() { return "\u0110ang x\u1eed l\u00fd..."; }
	/**
	 * Asks whether to top up the account.
	 */
	public static String topUpQuestion() { return "N\u1ea1p ti\u1ec1n v\u00e0o t\u00e0i kho\u1ea3n?"; }
	/**
	 * Means Password.
	 */
	public static String passwordText() { return "M\u1eadt kh\u1ea9u"; }
	/**
	 * Means "Reply", with a trailing space for what follows.
	 */
	public static String promptPrefix() { return "Tr\u1ea3 l\u1eddi "; }
	/**
	 * Asks whether to quit the game.
	 */
	public static String quitPrompt() { return "B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t tr\u00f2 ch\u01a1i?"; }
	/**
	 * Means Delete.
	 */
	public static String removeItemLabel() { return "X\u00f3a"; }
	/**
	 * Says info is being viewed.
	 */
	public static String requestingText() { return "\u0110ang xem th\u00f4ng tin"; }
	/**
	 * Means Read.
	 */
	public static String rightColumnHeader() { return "\u0110\u00e3 \u0111\u1ecdc"; }
	/**
	 * Means Back.
	 */
	public static String rightHint() { return "Tr\u1edf v\u1ec1"; }
	/**
	 * Means Back.
	 */
	public static String rightKeyText() { return "Tr\u1edf v\u1ec1"; }
	/**
	 * Means Enter.
	 */
	public static String roomListSelectText() { return "V\u00e0o"; }
	/**
	 * Means Room.
	 */
	public static String roomText() { return "Ph\u00f2ng"; }
	/**
	 * Praises the player, then explains aiming with 2 and 8 and firing by holding and releasing 5.
	 */
	public static String trainingFireHint() { return "T\u1ed1t l\u1eafm! Gi\u1edd d\u00f9ng ph\u00edm 2 v\u00e0 8 ch\u1ec9nh g\u00f3c, gi\u1eef ph\u00edm 5 \u0111\u1ec3 l\u1ea5y l\u1ef1c r\u1ed3i th\u1ea3 ra \u0111\u1ec3 b\u1eafn. H\u00e3y h\u1ea1 \u0111\u1ed1i th\u1ee7!"; }
	/**
	 * Praises the kill, then explains healing with a health potion from the left-key Items menu.
	 */
	public static String trainingHealHint() { return "Tuy\u1ec7t v\u1eddi, b\u1ea1n \u0111\u00e3 h\u1ea1 \u0111\u1ed1i th\u1ee7! Gi\u1edd nh\u1ea5n ph\u00edm tr\u00e1i, ch\u1ecdn V\u1eadt ph\u1ea9m v\u00e0 d\u00f9ng b\u00ecnh m\u00e1u \u0111\u1ec3 h\u1ed3i m\u00e1u."; }
	/**
	 * Says this feature is not supported yet.
	 */
	public static String unsupportedNotice() { return "Ch\u1ee9c n\u0103ng n\u00e0y ch\u01b0a \u0111\u01b0\u1ee3c h\u1ed7 tr\u1ee3."; }
	/**
	 * Says you left the match.
	 */
	public static String leftMatchNotice() { return "B\u1ea1n \u0111\u00e3 r\u1eddi tr\u1eadn."; }
	/**
	 * Says the message was sent.
	 */
	public static String sentText() { return "\u0110\u00e3 g\u1eedi tin nh\u1eafn."; }
	/**
	 * Means Enter.
	 */
	public static String serverListCenterText() { return "V\u00e0o"; }
	/**
	 * Means Guide.
	 */
	public static String showHelpLabel() { return "H\u01b0\u1edbng d\u1eabn"; }
	/**
	 * Says the table password was set.
	 */
	public static String submittedText() { return "\u0110\u00e3 \u0111\u1eb7t m\u1eadt kh\u1ea9u b\u00e0n."; }
	/**
	 * Means Cups.
	 */
	public static String textCups() { return "C\u00fap"; }
	/**
	 * Announces that the match starts.
	 */
	public static String textGameStart() { return "Tr\u1eadn \u0111\u1ea5u b\u1eaft \u0111\u1ea7u!"; }
	/**
	 * Says data is loading.
	 */
	public static String textLoading() { return "\u0110ang t\u1ea3i d\u1eef li\u1ec7u..."; }
	/**
	 * Means Matches.
	 */
	public static String textMatches() { return "S\u1ed1 tr\u1eadn"; }
	/**
	 * Means Money.
	 */
	public static String textMoney() { return "Ti\u1ec1n"; }
	/**
	 * Means Name.
	 */
	public static String textName() { return "T\u00ean"; }
	/**
	 * Says the player was not found.
	 */
	public static String textNotFound() { return "Kh\u00f4ng t\u00ecm th\u1ea5y ng\u01b0\u1eddi ch\u01a1i."; }
	/**
	 * Means Points.
	 */
	public static String textPoints() { return "\u0110i\u1ec3m"; }
	/**
	 * Says the map view is active and key 5 returns.
	 */
	public static String turnHint() { return "Xem b\u1ea3n \u0111\u1ed3: nh\u1ea5n 5 \u0111\u1ec3 quay l\u1ea1i"; }
	/**
	 * Means Health, with a colon.
	 */
	public static String healthStatText() { return "M\u00e1u:"; }
	/**
	 * Begins "Buy this gun for", ending in a space before the price.
	 */
	public static String unlockConfirmText() { return "Mua s\u00fang n\u00e0y v\u1edbi gi\u00e1 "; }
	/**
	 * Means Skip turn.
	 */
	public static String skipTurnLabel() { return "B\u1ecf l\u01b0\u1ee3t"; }
	/**
	 * Means DRAW.
	 */
	public static String tieMessage() { return "H\u00d2A"; }
	/**
	 * Means Please wait.
	 */
	public static String waitText() { return "Xin ch\u1edd..."; }
	/**
	 * Means Please wait.
	 */
	public static String waitingText() { return "Vui l\u00f2ng \u0111\u1ee3i..."; }
	/**
	 * Means Yes.
	 */
	public static String yesLabel() { return "C\u00f3"; }
	/**
	 * Means VICTORY.
	 */
	public static String winMessage() { return "CHI\u1ebeN TH\u1eaeNG"; }
}
