/*
 * Runs the client side of an online match session over a KryoNet connection. The constructor
 * connects and registers every message class. Network callbacks are queued onto the game update
 * thread, and received() dispatches on the payload type. One pass goes from server status and
 * profile upload, through invite handshake, pre-battle deal negotiation and ready counting, to
 * StartBattle, and then to EndBattle with gem and experience bookkeeping in Config. That path
 * shares state across these steps: the opponent fields, selectedDeal, readyCount, selfReady,
 * donePreBattle and battleCompleted.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.scene.AdsScene;
import com.talvovex.teemo.scene.BettingScene;
import com.talvovex.teemo.scene.ChatScene;
import com.talvovex.teemo.scene.LevelScene;
import com.talvovex.teemo.scene.LevelTargetDialog;
import com.talvovex.teemo.scene.MainMenuScene;
import com.talvovex.teemo.scene.OnlineLobbyScene;
import com.talvovex.teemo.scene.OnlineResultScene;
import com.talvovex.teemo.scene.PauseScene;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnDoneCommand;
import com.talvovex.teemo.turncommands.TurnSyncCommand;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves as its own listener, but the client only sees the QueuedListener wrapper built in the
 * constructor, so every override below runs on the update thread rather than the network thread.
 */
public class Online extends Listener {

	/**
	 * Milliseconds, passed to setKeepAliveTCP.
	 */
	private static final int KEEP_ALIVE_TO_SERVER_TIME_OUT = 5000;

	/**
	 * Milliseconds the blocking connect call waits before throwing IOException.
	 */
	private static final int CONNECT_TO_SERVER_TIME_OUT = 5000;

	/**
	 * Integer codes sent as boxed Integer objects. received() matches them in its switch, and any
	 * code without a case there is ignored. Both ends must use the same values.
	 */
	public static class OnlineMessage {
		public static final int REQUEST_REMOVE_LAST_INVITE = 11;
		public static final int INVITE_OTHER = 14;
		public static final int INVITE_LOOPED = 13;
		public static final int OPPONENT_DISCONNECTED = 404;
		public static final int PRE_BATTLE_CANCELLED = 15;
		public static final int QUIT_BATTLE = 100;
		public static final int INVITE_CANCELLED = 10;
		public static final int INVITE_SENT_OK = 9;
		public static final int OPPONENT_REMOVE_INVITE = 12;
		public static final int RESUME_BATTLE = 23;
		public static final int PAUSE_BATTLE = 22;
		public static final int SERVER_RECENT_CHATS_END = 31;
		public static final int SERVER_RECENT_CHATS_BEGIN = 30;
		public static final int SERVER_BOARD_END = 6;
		public static final int SERVER_BOARD_HAVE_MORE = 7;
		public static final int REQUEST_SERVER_ADDITIONAL_INFORMATION = 4;
		public static final int REQUEST_CLIENT_INFORMATION = 3;
		public static final int READY_FOR_BATTLE = 16;
		public static final int WATCH_CLIENTS_END = 8;
		public static final int SERVER_BOARD_BEGIN = 5;
		public static final int WATCH_CLIENTS_BEGIN = 2;
		public static final int REQUEST_SERVER_STATUS = 1;
	}

	/**
	 * Registered with Kryo below; received() has no branch for this type, so an instance arriving
	 * here matches nothing.
	 */
	public static class ServerAdditionalInformation {
		public int timeHours = 0;
		public int timeMinutes = 0;
		public int timeSeconds = 0;
		public float happyExpMultipler = 1;
	}

	/**
	 * The server's reply to REQUEST_SERVER_STATUS. received() joins only if canJoin is true and
	 * the local valid time is at least validTime.
	 */
	public static class ServerStatus {
		public boolean canJoin = false;
		public int numJoined = 0;
		public long validTime = 0;
		public long nextValidTime = 0;
		public int nextValidGemsRequired = 0;
		public String nextValidDescription = "";

		/**
		 * No-arg constructor for Kryo to instantiate the object when reading it.
		 */
		ServerStatus() {
		}

		public ServerStatus(boolean canJoin, int numJoined, long validTime, long nextValidTime, int nextValidGemsRequired,
				String nextValidDescription) {
			this.canJoin = canJoin;
			this.numJoined = numJoined;
			this.validTime = validTime;
			this.nextValidTime = nextValidTime;
			this.nextValidGemsRequired = nextValidGemsRequired;
			this.nextValidDescription = nextValidDescription;
		}
	}

	/**
	 * A snapshot of the local profile sent to the server. It goes out after a successful status
	 * check, on REQUEST_CLIENT_INFORMATION, after invite or pre-battle cancellation, and after
	 * each battle. make() does not fill connectionID or inBattle.
	 */
	public static class ClientInformation {
		public int userID = 0;
		public String playerName = "";
		public String deviceModel = "";
		public int onlineNumWin = 0;
		public int onlineNumPlayed = 0;
		public int upgradedStars = 0;
		public int exp = 0;
		public boolean banned = false;
		public int flag = 0;
		public float expMultipler = 1.0f;

		public int connectionID = 0;
		public boolean inBattle = false;

		/**
		 * Marked transient, so Kryo's default field serialization skips it and it always arrives
		 * null.
		 */
		public transient Connection connection = null;

		/**
		 * Builds the snapshot from Config. upgradedStars is the sum of all upgrade entries, so
		 * entries 3, 5 and 0 give 8. A stored flag of -1 is sent as -2 when any flag has been
		 * bought; every other flag value is sent as stored.
		 */
		public static ClientInformation make() {
			ClientInformation info = new ClientInformation();
			info.userID = Config.getUserID();
			info.playerName = Config.getUsername();
			info.deviceModel = Global.platformSpecific.getDeviceModel();
			info.onlineNumWin = Config.getOnlineNumWin();
			info.onlineNumPlayed = Config.getOnlineNumPlayed();
			info.upgradedStars = 0;
			for (Integer upgrade : Config.getStarsUpgrade()) {
				info.upgradedStars += upgrade;
			}
			info.exp = Config.getOnlineExp();

			info.flag = Config.getUseFlag();
			if (info.flag == -1) {
				if (Config.isBoughtAnyFlag()) {
					info.flag = -2;
				}
			}
			info.expMultipler = Config.getOnlineExpMultipler();

			return info;
		}
	}

	/**
	 * received() copies both fields into this object. The connection ID is later sent as
	 * playerConnectionID in InviteAccepted.
	 */
	public static class ClientInformationOnServer {
		public int connectionID = 0;
		public boolean banned = false;

		ClientInformationOnServer() {

		}

		public ClientInformationOnServer(int connectionID, boolean banned) {
			this.connectionID = connectionID;
			this.banned = banned;
		}
	}

	public static class RequestWatchClients {
		/**
		 * The user IDs to watch; left null by the no-arg constructor.
		 */
		public ArrayList<Integer> listUserID = null;

		RequestWatchClients() {
		}

		public RequestWatchClients(ArrayList<Integer> listUserID) {
			this.listUserID = listUserID;
		}
	}

	/**
	 * A paged board request: fromIndex and amount select the slice, and sortType takes one of the
	 * four constants.
	 */
	public static class RequestServerBoard {

		public static final int SORT_LEVEL_12 = 0;
		public static final int SORT_LEVEL_21 = 1;
		public static final int SORT_TIME_12 = 2;
		public static final int SORT_TIME_21 = 3;

		public int fromIndex = 0;
		public int amount = 0;
		public int sortType = SORT_LEVEL_12;

		RequestServerBoard() {
		}

		public RequestServerBoard(int fromIndex, int amount, int sortType) {
			this.fromIndex = fromIndex;
			this.amount = amount;
			this.sortType = sortType;
		}
	}

	/**
	 * Asks for chats starting at fromIndex.
	 */
	public static class RequestServerRecentChats {
		public int fromIndex = 0;

		RequestServerRecentChats() {

		}

		public RequestServerRecentChats(int fromIndex) {
			this.fromIndex = fromIndex;
		}
	}

	/**
	 * Colour components default to 1 each. The six-argument constructor leaves bannedChat false.
	 */
	public static class ServerRecentChat {
		public int index = 0;
		public String fromUserName = "";
		public String content = "";
		public float colorRed = 1;
		public float colorGreen = 1;
		public float colorBlue = 1;
		public boolean bannedChat = false;

		ServerRecentChat() {
		}

		public ServerRecentChat(int index, String fromUserName, String content, float colorRed, float colorGreen,
				float colorBlue) {
			this.index = index;
			this.fromUserName = fromUserName;
			this.content = content;
			this.colorRed = colorRed;
			this.colorGreen = colorGreen;
			this.colorBlue = colorBlue;

		}
	}

	/**
	 * Sent to the server to invite the client whose server connection ID is toConnectionID. The
	 * receiver shows it as a notification with accept and decline actions.
	 */
	public static class InviteForBattle {
		public int toConnectionID = 0;
		public int fromUserID = 0;
		public String fromName = "";
		public int fromExp = 0;
		public int fromFlag = 0;
		public float fromExpMultipler = 1.0f;
		public boolean rematch = false;

		InviteForBattle() {
		}

		/**
		 * Fills the sender fields from Config. rematch is true only when sent from rematchJob.
		 */
		public static InviteForBattle make(int toConnectionID, boolean rematch) {
			InviteForBattle invite = new InviteForBattle();
			invite.toConnectionID = toConnectionID;
			invite.fromUserID = Config.getUserID();
			invite.fromName = Config.getUsername();
			invite.fromExp = Config.getOnlineExp();
			invite.fromFlag = Config.getUseFlag();
			invite.fromExpMultipler = Config.getOnlineExpMultipler();
			invite.rematch = rematch;
			return invite;
		}
	}

	/**
	 * A two-step handshake. The invitee sends pingBack false, and the inviter answers with
	 * pingBack true. Each side stores the other's fields from the copy it receives.
	 */
	public static class InviteAccepted {
		public boolean pingBack = false;
		public int playerConnectionID = 0;
		public int playerUserID = 0;
		public String playerName = "";
		public int playerExp = 0;
		public int playerFlag = -1;
		public float playerExpMultipler = 1.0f;
		public int playerTotalUpgrades = 0;
		public float serverExpMultipler = 1.0f;

		/**
		 * Totals the upgrade entries the same way ClientInformation.make() does.
		 * serverExpMultipler is left at 1.0f, and received() copies whatever value arrives into
		 * the field winBattle uses.
		 */
		public static InviteAccepted make(boolean pingBack, int playerConnectionID) {
			InviteAccepted ia = new InviteAccepted();

			ia.pingBack = pingBack;
			ia.playerConnectionID = playerConnectionID;
			ia.playerUserID = Config.getUserID();
			ia.playerName = Config.getUsername();
			ia.playerExp = Config.getOnlineExp();
			ia.playerFlag = Config.getUseFlag();
			ia.playerExpMultipler = Config.getOnlineExpMultipler();
			ia.playerTotalUpgrades = 0;
			for (Integer upgrade : Config.getStarsUpgrade()) {
				ia.playerTotalUpgrades += upgrade;
			}
			return ia;
		}

		InviteAccepted() {
		}

	}

	/**
	 * A server endpoint; host and port make up its identity for comparison.
	 */
	public static class OnlineServerAddress {
		private String host = "0.0.0.0";
		private int port = 0;
		private String friendlyName = "";
		private int serverZone = 0;

		public OnlineServerAddress(String host, int port) {
			this.host = host;
			this.port = port;
		}

		public OnlineServerAddress(String hostPort) {
			hostPort = hostPort.trim().toLowerCase();
			String[] s = hostPort.split(":");
			if (s.length == 2) {
				this.host = s[0].trim();
				try {
					this.port = Integer.parseInt(s[1].trim());
				} catch (NumberFormatException e) {
					this.port = 0;
				}
			} else {
				this.host = "0.0.0.0";
				this.port = 0;
			}
		}

		/**
		 * isSameOnlineServerAddress compares this text, so the friendly name and zone do not
		 * affect equality.
		 */
		@Override
		public String toString() {
			return host + ":" + port;
		}

		public String getFriendlyName() {
			return friendlyName;
		}

		public int getServerZone() {
			return serverZone;
		}

		public String getHost() {
			return host;
		}

		public int getPort() {
			return port;
		}

		/**
		 * Returns this so the setters can be chained after construction.
		 */
		public OnlineServerAddress setFriendlyName(String friendlyName) {
			this.friendlyName = friendlyName;
			return this;
		}

		public OnlineServerAddress setServerZone(int serverZone) {
			this.serverZone = serverZone;
			return this;
		}
	}

	public static class PreOnlineInformation {
		public int requiredOnlineCodeVersion = 0;
		public List<OnlineServerAddress> listServers = null;
	}

	/**
	 * A proposed match setup passed between the two players. numReceived counts hops: the sender
	 * sends 0, the receiver raises it to 1 and echoes it back, and the original sender raises it
	 * to 2 and stops.
	 */
	public static class PreBattleDeal {
		public int mapIndex = 0;
		/**
		 * Final, so copies always go through get and set rather than by replacing the reference.
		 */
		public final EncryptInt bettingGems = new EncryptInt(0);
		public boolean notUseGems = false; // false - use gems, true - not use
		public boolean sameFullUpgrades = false;
		public int numReceived = 0;

		public PreBattleDeal() {

		}

		public PreBattleDeal(int mapIndex, int bettingGems, boolean notUseGems, boolean sameFullUpgrades) {
			this.mapIndex = mapIndex;
			this.bettingGems.set(bettingGems);
			this.notUseGems = notUseGems;
			this.sameFullUpgrades = sameFullUpgrades;
		}

		public static PreBattleDeal newFrom(PreBattleDeal anotherOne) {
			PreBattleDeal deal = new PreBattleDeal();
			deal.copyFrom(anotherOne);
			return deal;
		}

		/**
		 * Copies the four terms but not numReceived, so a copy keeps its own hop count.
		 */
		public void copyFrom(PreBattleDeal anotherOne) {
			this.mapIndex = anotherOne.mapIndex;
			this.bettingGems.set(anotherOne.bettingGems.get());
			this.notUseGems = anotherOne.notUseGems;
			this.sameFullUpgrades = anotherOne.sameFullUpgrades;
		}
	}

	/**
	 * Sent by the side that picks the turn order. beginTurn holds the opponent's turn index, which
	 * is the opposite of the sender's own.
	 */
	public static class StartBattle {
		public int beginTurn = 0;
		public int mapIndex = 0;
		public int bettingGems = 0;
		public boolean notUseGems = false; // false - use gems, true - not use
		public boolean sameFullUpgrades = false;

		StartBattle() {

		}

		public StartBattle(int beginTurn, int bettingGems, int mapIndex, boolean notUseGems, boolean sameFullUpgrades) {
			this.beginTurn = beginTurn;
			this.bettingGems = bettingGems;
			this.mapIndex = mapIndex;
			this.notUseGems = notUseGems;
			this.sameFullUpgrades = sameFullUpgrades;
		}
	}

	/**
	 * received() treats win as the local outcome and score as inGameScore.
	 */
	public static class EndBattle {
		public boolean win = false;
		public int score = 0;

		EndBattle() {

		}

		public EndBattle(boolean win, int score) {
			this.win = win;
			this.score = score;
		}
	}

	/**
	 * Assigned in the constructor and never reset to null. After a failed connect it stays closed,
	 * so isConnected() returns false.
	 */
	Client client = null;
	private Listener networkListener = null;

	/**
	 * The server's ID for this client, taken from ClientInformationOnServer and advertised in
	 * InviteAccepted so the opponent can address rematch invites.
	 */
	int clientConnectionIDOnServer = 0;
	private boolean banned = false;

	/**
	 * Filled from the InviteAccepted received. It is used by rematchJob and by result
	 * calculations.
	 */
	int opponentConnectionID = 0;
	private int opponentUserID = 0;
	private String opponentName = "";
	private int opponentExp = 0;
	private int opponentFlag = -1;
	private float opponentExpMultipler = 1f;
	private int opponentTotalUpgrades = 0;
	/**
	 * Multiplies experience gains in winBattle.
	 */
	private float serverExpMultipler = 1f;

	/**
	 * Local experience captured when InviteAccepted arrives. It is the baseline for the pre-battle
	 * deduction, the add-back after the battle, and the result screen.
	 */
	private int fromExp = 0;

	/**
	 * Set from EndBattle.score, or to 100 when the opponent quits or disconnects mid-battle.
	 */
	private int inGameScore = 0;

	/**
	 * Seconds handed to each PauseScene. gotoPreBattle resets it to 60, and each opponent pause
	 * lowers it by 20, so the pauses in one match get 60, 40, 20, 0 and so on.
	 */
	private int pauseWaitTime = 0;

	/**
	 * Starts true, so an EndBattle before any pre-battle is ignored. gotoPreBattle clears it, and
	 * the first of winBattle or loseBattle sets it again, so later results in the same match have
	 * no effect.
	 */
	private boolean battleCompleted = true;

	private int beginTurn = 0; // 0: first invite to second, 1: re-ping back
	// from second invite to first

	PreBattleDeal selectedDeal = new PreBattleDeal();

	/**
	 * True between sending our own deal and receiving its echo. While it is set, checkReady and
	 * checkSendDeal refuse.
	 */
	boolean waitForDealPingBack = false;
	int waitForDealPingBackWithMapIndex = 0;
	int waitForDealPingBackWithBettingGems = 0;
	/**
	 * Set when a fresh deal from the opponent arrives during our wait and leaves the selection
	 * differing from what we sent. When our echo returns, a new deal is then sent to
	 * resynchronise.
	 */
	boolean waitForDealPingBackChanged = false;

	/**
	 * Counts readiness from both sides: our own run() adds one and the opponent's READY_FOR_BATTLE
	 * adds one. Two starts the game, and it is reset to 0 before and after each battle.
	 */
	int readyCount = 0;
	boolean selfReady = false;

	/**
	 * Set by doPreBattleStuff. Together with readyCount == 2, it tells OPPONENT_DISCONNECTED that
	 * a battle was under way.
	 */
	private boolean donePreBattle = false;

	/**
	 * The callbacks BettingScene uses to negotiate terms and declare readiness through the shared
	 * deal state above.
	 */
	private BettingScene.PreBattleHandler preBattleHandler = new BettingScene.PreBattleHandler() {

		@Override
		public boolean checkReady() {
			// Readiness is refused while a deal echo is pending or gems are short. For example, a
			// bet of 50 with 30 gems opens the buy scene and returns false.
			if (!waitForDealPingBack) {
				if (selectedDeal.bettingGems.get() > 0 && Config.getGem() < selectedDeal.bettingGems.get()) {
					Director.setChildScene(Helper.chooseBuyOnline());
					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		}

		@Override
		public boolean checkSendDeal() {
			if (waitForDealPingBack) {
				return false;
			} else {
				return true;
			}
		}

		@Override
		public void processDeal(PreBattleDeal deal) {
			// Before we are ready, an incoming deal overwrites our selection. After we are ready,
			// our locked terms overwrite the incoming deal, so any echo carries the terms we paid
			// for.
			if (!selfReady) {
				selectedDeal.mapIndex = deal.mapIndex;
				selectedDeal.bettingGems.set(deal.bettingGems.get());
				selectedDeal.notUseGems = deal.notUseGems;
				selectedDeal.sameFullUpgrades = deal.sameFullUpgrades;
			} else {
				deal.mapIndex = selectedDeal.mapIndex;
				deal.bettingGems.set(selectedDeal.bettingGems.get());
				deal.notUseGems = selectedDeal.notUseGems;
				deal.sameFullUpgrades = selectedDeal.sameFullUpgrades;
			}
		}

		@Override
		public void quitAfterReady() {
			if (selfReady) {
				returnBettingGems();
			}
		}

		@Override
		public void run(Connection connection) {
			// Ready for battle!
			final int deductGem = selectedDeal.bettingGems.get();
			// The bet is deducted and saved before READY_FOR_BATTLE goes out. winBattle pays it
			// back with the prize, loseBattle keeps it, and returnBettingGems refunds it on
			// cancellation.
			Config.setGem(Config.getGem() - selectedDeal.bettingGems.get());
			Config.save();
			if (selectedDeal.bettingGems.get() > 0) {
				Global.platformSpecific.showBackgroundMessage(
						String.format(S.betting_spend, selectedDeal.bettingGems.get()));
			}
			if (Global.DEBUG) {
				if (deductGem != selectedDeal.bettingGems.get()) {
					Gdx.app.log("Online", "Different betting gems");
				}
			}
			readyCount++;
			selfReady = true;
			// The opponent counts this in its own readyCount. The local increment above must come
			// first so checkToStartGame sees both.
			connection.sendTCP(OnlineMessage.READY_FOR_BATTLE);
			checkToStartGame(connection);
		}

		@Override
		public void sendDeal(Connection connection, PreBattleDeal deal) {
			connection.sendTCP(deal);

			// Remembers the sent map and bet so a later incoming deal can be checked against them.
			waitForDealPingBack = true;
			waitForDealPingBackWithMapIndex = deal.mapIndex;
			waitForDealPingBackWithBettingGems = deal.bettingGems.get();
			waitForDealPingBackChanged = false;
		}
	};

	/**
	 * Passed to the result scenes. It sends a rematch invite to the last opponent's server
	 * connection ID.
	 */
	private Runnable rematchJob = new Runnable() {

		@Override
		public void run() {
			client.sendTCP(InviteForBattle.make(opponentConnectionID, true));
			Global.platformSpecific.showBackgroundMessage(S.online_rematch_sent);
		}

	};

	public boolean isOnlineConnection(Connection conn) {
		// Identity comparison; the KryoNet Client is itself the Connection.
		return conn == client;
	}

	public Online(OnlineServerAddress serverAddress, boolean silent) {

		this.serverAddress = serverAddress;
		this.silent = silent;

		// KryoNet's write buffer and object buffer sizes, 1 MiB each.
		client = new Client(1048576, 1048576);
		client.setKeepAliveTCP(KEEP_ALIVE_TO_SERVER_TIME_OUT);
		// Classes must be registered before any message is sent or received.
		registerAllWithKryo(client.getKryo());
		// Queuing every callback through Director.postRunOnUpdateThread keeps scene changes and
		// Config updates off the network thread.
		networkListener = new Listener.QueuedListener(this) {
			@Override
			protected void queue(Runnable runnable) {
				Director.postRunOnUpdateThread(runnable);
			}
		};
		client.addListener(networkListener);
		try {
			client.start();
			// Blocks until connected or until the timeout runs out. On success, connected() is
			// queued and starts the status request.
			client.connect(CONNECT_TO_SERVER_TIME_OUT, this.serverAddress.getHost(), this.serverAddress.getPort());
		} catch (IOException e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}

			// Server is down or network problem
			client.close();
			client.stop();
		}
	}

	public void pauseApplication() {
	}

	/**
	 * The listener is removed before closing, so events raised by the close are not delivered back
	 * to this object. This matters because disconnected() itself calls dispose().
	 */
	public void dispose() {
		if (client != null) {
			if (networkListener != null) {
				client.removeListener(networkListener);
			}
			this.client.close();
			this.client.stop();
		}
	}

	public boolean isConnected() {
		return client != null && client.isConnected();
	}

	public boolean isBanned() {
		return banned;
	}

	public int getClientConnectionIDOnServer() {
		return clientConnectionIDOnServer;
	}

	public Connection getConnection() {
		return client;
	}

	@Override
	public void connected(Connection connection) {
		connection.sendTCP(OnlineMessage.REQUEST_SERVER_STATUS);
	}

	/**
	 * Clears selfReady, so repeated calls refund only once. With a bet of 0, nothing changes
	 * besides the flag.
	 */
	final void returnBettingGems() {
		if (selfReady) {
			selfReady = false;
			if (selectedDeal.bettingGems.get() > 0) {
				Config.setGem(Config.getGem() + selectedDeal.bettingGems.get());
				Global.platformSpecific.showBackgroundMessage(
						String.format(S.betting_return, selectedDeal.bettingGems.get()));
			}
		}
	}

	/**
	 * Only the side with beginTurn 0, the inviter, picks the turn order and starts, and only once
	 * both are ready; the other side starts on StartBattle. comparer is the local turn. For
	 * example, comparer 1 sends 0 to the opponent, and locally the opponent's flag goes first and
	 * ours second.
	 */
	final void checkToStartGame(final Connection connection) {
		if (readyCount == 2) {
			// Start game!
			if (beginTurn == 0) {
				int comparer = Global.rand.nextInt(2);
				connection.sendTCP(new StartBattle(1 - comparer, selectedDeal.bettingGems.get(),
						selectedDeal.mapIndex, selectedDeal.notUseGems, selectedDeal.sameFullUpgrades));
				doPreBattleStuff();
				Director.changeScene(new LevelScene(Multiplayer.loadLevelDefBaseOnMapIndex(selectedDeal.mapIndex),
						connection, comparer, comparer == 0 ? Config.getUseFlag() : opponentFlag,
						comparer == 0 ? opponentFlag : Config.getUseFlag(), selectedDeal.notUseGems,
						selectedDeal.sameFullUpgrades));
			}
		}
	}

	/**
	 * Adds a prize of 80% of the bet, rounded, on top of the returned bet. A bet of 25 gives a
	 * prize of 20 and adds 45 gems, a net gain of 20 since 25 was deducted when ready. The
	 * experience deducted before battle is then added back and the scaled score added.
	 */
	private void winBattle(Connection connection, boolean opponentWinByQuit) {
		if (battleCompleted)
			return;

		battleCompleted = true;

		Config.increaseOnlineNumWin();
		int gemsPrize = Math.round(selectedDeal.bettingGems.get() * 0.8f);
		if (selectedDeal.bettingGems.get() > 0) {
			Config.setGem(selectedDeal.bettingGems.get() + gemsPrize + Config.getGem());
		}

		// Increase exp to make a debt to reduce
		Config.increaseOnlineExp(Helper.calculateExpToSubtractBeforeBattle(fromExp, opponentExp));

		float multiplier = Helper.getMultiplierBetweenPlayers(true, fromExp, opponentExp);
		// Reduce the debt base on calculation
		float playerExpMultipler = serverExpMultipler;
		float myExpMultipler = Config.getOnlineExpMultipler();
		// The own multiplier takes precedence. Only when it is exactly 1 does the opponent's
		// apply, at 75%. With a server value of 1, own 1 and opponent 2, the result is 1.5; with
		// own 2 it is 2.
		if (myExpMultipler != 1f) {
			playerExpMultipler *= myExpMultipler;
		} else if (opponentExpMultipler != 1f) {
			playerExpMultipler *= opponentExpMultipler * .75f;
		}
		Config.increaseOnlineExp(Math.round(this.inGameScore * multiplier * playerExpMultipler));

		doPostBattleStuff(connection, true);

		Director.setChildScene(new OnlineResultScene(opponentWinByQuit, Config.getUsername(), opponentName,
				Config.getUseFlag(), opponentFlag, myExpMultipler, opponentExpMultipler, true, gemsPrize, fromExp,
				Config.getOnlineExp(), opponentExp, inGameScore, multiplier, playerExpMultipler, rematchJob));
	}

	/**
	 * The bet stays deducted and is reported as gemsLost. Experience gets the pre-battle deduction
	 * back, then decreaseOnlineExp receives the rounded score product negated. The result scene
	 * receives 1 as the player multiplier.
	 */
	private void loseBattle(Connection connection) {
		if (battleCompleted)
			return;

		battleCompleted = true;

		int gemsLost = selectedDeal.bettingGems.get();
		// Increase exp to make a debt to reduce
		Config.increaseOnlineExp(Helper.calculateExpToSubtractBeforeBattle(fromExp, opponentExp));

		float multiplier = Helper.getMultiplierBetweenPlayers(false, fromExp, opponentExp);
		float myExpMultipler = Config.getOnlineExpMultipler();
		Config.decreaseOnlineExp(Math.round(this.inGameScore * multiplier) * -1);

		doPostBattleStuff(connection, false);

		Director.setChildScene(new OnlineResultScene(false, Config.getUsername(), opponentName, Config.getUseFlag(),
				opponentFlag, myExpMultipler, opponentExpMultipler, false, gemsLost, fromExp, Config.getOnlineExp(),
				opponentExp, inGameScore, multiplier, 1, rematchJob));
	}

	/**
	 * Saves first, then sends a fresh ClientInformation so the server sees updated stats. The
	 * score post runs on its own thread using the experience value captured beforehand. Resetting
	 * readyCount and selfReady lets the next pre-battle start from zero.
	 */
	private void doPostBattleStuff(final Connection connection, boolean win) {
		Config.save();
		connection.sendTCP(ClientInformation.make());

		final int onlineExp = Config.getOnlineExp();
		(new Thread(new Runnable() {
			@Override
			public void run() {
				Global.platformSpecific.httpPostScore("update_level", onlineExp);
			}
		})).start();

		readyCount = 0;
		selfReady = false;
		Director.showWaitingForOpponent = false;

		int totalUpgradeStars = 0;
		for (Integer i : Config.getStarsUpgrade()) {
			totalUpgradeStars += i;
		}

		Global.platformSpecific.analyticsLog("online_battle_end", "win", win, "betting_gems",
				selectedDeal.bettingGems.get(), "map_index", selectedDeal.mapIndex, "not_use_gems",
				selectedDeal.notUseGems, "same_full_upgrades", selectedDeal.sameFullUpgrades, "player_exp", fromExp,
				"opponent_exp", opponentExp, "player_current_upgrade", totalUpgradeStars, "player_current_gems",
				Config.getGem());
	}

	/**
	 * Runs on both sides: the inviter from checkToStartGame, the other side on StartBattle. The
	 * amount deducted here is the same amount winBattle and loseBattle add back, since both use
	 * the same fromExp and opponentExp.
	 */
	private void doPreBattleStuff() {
		Config.decreaseOnlineExp(Helper.calculateExpToSubtractBeforeBattle(fromExp, opponentExp));
		Config.increaseOnlineNumPlayed();

		Config.save();

		donePreBattle = true;

		int totalUpgradeStars = 0;
		for (Integer i : Config.getStarsUpgrade()) {
			totalUpgradeStars += i;
		}

		Global.platformSpecific.analyticsLog("online_battle_started", "betting_gems", selectedDeal.bettingGems.get(),
				"map_index", selectedDeal.mapIndex, "not_use_gems", selectedDeal.notUseGems, "same_full_upgrades",
				selectedDeal.sameFullUpgrades, "player_exp", fromExp, "opponent_exp", opponentExp,
				"player_current_upgrade", totalUpgradeStars, "player_current_gems", Config.getGem());
	}

	/**
	 * Resets all per-match state before opening the betting scene, because the same Online
	 * instance serves successive matches.
	 */
	private void gotoPreBattle(final Connection connection) {
		pauseWaitTime = 60;
		battleCompleted = false;

		selectedDeal.mapIndex = 0;
		selectedDeal.bettingGems.set(0);
		selectedDeal.notUseGems = false;
		selectedDeal.sameFullUpgrades = false;

		waitForDealPingBack = false;

		readyCount = 0;
		selfReady = false;

		donePreBattle = false;

		int totalUpgradeStars = 0;
		for (Integer c : Config.getStarsUpgrade()) {
			totalUpgradeStars += c;
		}
		boolean canUseFullUpgrades = false;
		// Full upgrades are offered only if both sides reach 108. For example, 110 and 100 give
		// false.
		if (totalUpgradeStars >= 108 && opponentTotalUpgrades >= 108) {
			canUseFullUpgrades = true;
		}

		// Auto go to betting scene
		BettingScene bettingScene = new BettingScene(connection, preBattleHandler, canUseFullUpgrades);
		Director.changeScene(bettingScene);
	}

	@Override
	public void disconnected(Connection connection) {
		// The bottom-most scene decides the response. Lobby, betting and result scenes go to the
		// main menu. A multiplayer level shows a dialog whose back action goes to the main menu.
		// Any other scene only gets the disposal and message below.
		ExtendedScene scene = Director.getBottomMostScene();
		if (scene instanceof OnlineLobbyScene || scene instanceof BettingScene || scene instanceof OnlineResultScene) {

			// readyCount 1 with selfReady means only we paid and no battle started, so the bet is
			// refunded.
			if (readyCount == 1 && selfReady) {
				// If have betting gems, send back betting gems
				returnBettingGems();
			}

			Director.changeScene(new MainMenuScene());

		} else if (scene instanceof LevelScene) {
			LevelScene levelScene = (LevelScene) scene;
			if (levelScene.isMultiplayer()) {
				LevelTargetDialog dialog = new LevelTargetDialog(//
						S.disconnected_popup_title, S.disconnected_popup_content);
				Director.showWaitingForOpponent = false;
				dialog.setBackAction(new Runnable() {
					@Override
					public void run() {
						Director.changeScene(new MainMenuScene());
					}
				});
				Director.setChildScene(dialog);
			}
		}
		dispose();

		Global.platformSpecific.showBackgroundMessage(S.disconnected_to_online_server);
	}

	@Override
	public void received(final Connection connection, Object object) {
		if (object instanceof ServerStatus) {
			final ServerStatus status = (ServerStatus) object;
			if (status.canJoin) {
				// If the local valid time is older than the server's, the session is disposed with
				// no message. When silent, a successful join sends the profile but does not open
				// the lobby.
				if (Config.getOnlineValidTime() >= status.validTime) {
					connection.sendTCP(ClientInformation.make());
					Global.platformSpecific.analyticsLog("connect_online", "success", true, "is_auto", silent,
							"server_name", serverAddress.getFriendlyName());
					if (!silent) {
						Director.changeScene(new OnlineLobbyScene(connection));
					}
				} else {
					dispose();
				}
			} else {
				this.dispose();

				if (!silent) {
					Global.platformSpecific.showBackgroundMessage(String.format(S.server_full, status.numJoined));
				}
			}
		} else if (object instanceof Integer) {
			Integer message = (Integer) object;
			switch (message) {
			case OnlineMessage.REQUEST_CLIENT_INFORMATION:
				connection.sendTCP(ClientInformation.make());
				break;
			case OnlineMessage.INVITE_CANCELLED:
				connection.sendTCP(ClientInformation.make());
				Global.platformSpecific.showBackgroundMessage(S.invite_cancelled);
				Global.platformSpecific.analyticsLog("online_invite_answer", "accept", false);
				break;
			case OnlineMessage.OPPONENT_REMOVE_INVITE:
				connection.sendTCP(ClientInformation.make());
				Global.platformSpecific.showBackgroundMessage(S.invite_removed);
				Director.postRunOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						Director.getNotification().removeNotification();
					}
				});
				break;
			case OnlineMessage.PRE_BATTLE_CANCELLED:
				// Refunds the bet if we were ready, resends the profile, and leaves only the
				// betting scene; other scenes stay as they are.
				if (selfReady) {
					// If have betting gems, send back betting gems
					returnBettingGems();
				}

				// Auto go back to online lobby
				connection.sendTCP(ClientInformation.make());

				Global.platformSpecific.showBackgroundMessage(S.opponent_cancel_game);

				ExtendedScene currentScene = Director.getBottomMostScene();
				if (currentScene instanceof BettingScene) {
					Director.changeScene(new OnlineLobbyScene(connection));
				}
				break;
			case OnlineMessage.INVITE_LOOPED:
				Global.platformSpecific.showBackgroundMessage(S.invite_loop);
				break;
			case OnlineMessage.INVITE_OTHER:
				Global.platformSpecific.showBackgroundMessage(S.invite_other);
				break;
			case OnlineMessage.READY_FOR_BATTLE:
				readyCount++;
				checkToStartGame(connection);
				break;
			case OnlineMessage.PAUSE_BATTLE:
				// If the pause times out, the runnable closes the pause scene and sends
				// EndBattle(true, 100) to the server.
				PauseScene pauseScene = new PauseScene(new Runnable() {

					@Override
					public void run() {
						Director.closeChildScene();
						connection.sendTCP(new EndBattle(true, 100));
						if (Global.DEBUG) {
							Gdx.app.log("Online", "Send end battle with win because of opponent paused time out");
						}
					}
				}, pauseWaitTime);
				Director.setChildScene(pauseScene);

				pauseWaitTime -= 20;
				break;
			case OnlineMessage.RESUME_BATTLE:
				ExtendedScene topMostScene = Director.getTopMostScene();
				if (topMostScene != null) {
					if (topMostScene instanceof PauseScene) {
						Director.closeChildScene();
					}
				}
				break;
			case OnlineMessage.QUIT_BATTLE:
				// Duplicate quits are absorbed by battleCompleted in winBattle, but the message is
				// shown each time.
				inGameScore = 100;
				winBattle(connection, true);
				Global.platformSpecific.showBackgroundMessage(S.opponent_quit_you_win_recent_game);
				break;
			case OnlineMessage.OPPONENT_DISCONNECTED:
				// Both counted ready and pre-battle done means the battle began, so it counts as a
				// win by quit. Otherwise the match is cancelled like PRE_BATTLE_CANCELLED.
				if (readyCount == 2 && donePreBattle) {
					inGameScore = 100;
					winBattle(connection, true);
					Global.platformSpecific.showBackgroundMessage(S.opponent_quit_you_win_recent_game);
				} else {
					if (selfReady) {
						// If have betting gems, send back betting gems
						returnBettingGems();
					}

					// Auto go back to online lobby
					connection.sendTCP(ClientInformation.make());

					ExtendedScene currentScene1 = Director.getBottomMostScene();
					if (currentScene1 instanceof BettingScene) {
						Director.changeScene(new OnlineLobbyScene(connection));
					}

					Global.platformSpecific.showBackgroundMessage(S.opponent_cancel_game);
				}
				break;
			}
		} else if (object instanceof ClientInformationOnServer) {
			ClientInformationOnServer cis = (ClientInformationOnServer) object;
			this.clientConnectionIDOnServer = cis.connectionID;
			this.banned = cis.banned;
		} else if (object instanceof InviteForBattle) {
			final InviteForBattle invite = (InviteForBattle) object;

			ExtendedScene scene = Director.getTopMostScene();
			// An AdsScene on top is closed before the invite notification is added. Accepting
			// starts the handshake with pingBack false, and declining sends INVITE_CANCELLED.
			if (scene != null && scene instanceof AdsScene) {
				Director.closeChildScene();
			}

			Director.getNotification().addOnlineBattleInvite(invite, new Runnable() {
				@Override
				public void run() {
					connection.sendTCP(InviteAccepted.make(false, clientConnectionIDOnServer));
				}
			}, new Runnable() {
				@Override
				public void run() {
					connection.sendTCP(OnlineMessage.INVITE_CANCELLED);
				}
			});

		} else if (object instanceof InviteAccepted) {
			InviteAccepted invite = (InviteAccepted) object;
			opponentConnectionID = invite.playerConnectionID;
			opponentUserID = invite.playerUserID;
			opponentName = invite.playerName;
			opponentExp = invite.playerExp;
			opponentFlag = invite.playerFlag;
			opponentExpMultipler = invite.playerExpMultipler;
			opponentTotalUpgrades = invite.playerTotalUpgrades;
			serverExpMultipler = invite.serverExpMultipler;
			// This snapshot is taken before doPreBattleStuff deducts anything, so the add-back
			// after battle uses the same inputs.
			fromExp = Config.getOnlineExp();

			// pingBack false arrives at the inviter, which answers and takes beginTurn 0, so it
			// will pick the turn order. The invitee receives pingBack true and takes beginTurn 1.
			if (!invite.pingBack) {
				// Only invite to join game, haven't dealed with other
				// player
				beginTurn = 0;
				connection.sendTCP(InviteAccepted.make(true, clientConnectionIDOnServer));
			} else {
				// Final ping between two players
				beginTurn = 1;

				Global.platformSpecific.analyticsLog("online_invite_answer", "accept", true);
			}

			gotoPreBattle(connection);

			Global.platformSpecific.httpLogOnlineBattle(opponentUserID);

		} else if (object instanceof PreBattleDeal) {
			PreBattleDeal deal = (PreBattleDeal) object;

			preBattleHandler.processDeal(deal);

			// Counted after processDeal, so an echo of a ready side's deal already carries its
			// locked terms.
			deal.numReceived++;

			if (deal.numReceived < 2) {
				// Send back
				connection.sendTCP(deal);

				// Compares the selection with the terms we last sent. It is meaningful only while
				// our own deal is pending.
				waitForDealPingBackChanged = !(waitForDealPingBackWithMapIndex == selectedDeal.mapIndex
						&& waitForDealPingBackWithBettingGems == selectedDeal.bettingGems.get());
			} else {
				if (waitForDealPingBack) {
					waitForDealPingBack = false;

					// The new deal is built from the current selection and sent through sendDeal,
					// which starts a new wait.
					if (waitForDealPingBackChanged) {
						PreBattleDeal newDeal = new PreBattleDeal();
						preBattleHandler.processDeal(newDeal);
						preBattleHandler.sendDeal(connection, newDeal);

						if (Global.DEBUG) {
							Gdx.app.log("PreBattle", "Conflict ping back deal, send reset deal");
						}
					}
				}
			}

		} else if (object instanceof StartBattle) {
			StartBattle startBattle = (StartBattle) object;

			doPreBattleStuff();

			// beginTurn is the opponent's chosen value for this side, so flags are ordered as in
			// checkToStartGame: 0 puts our flag first.
			Director.changeScene(new LevelScene(Multiplayer.loadLevelDefBaseOnMapIndex(startBattle.mapIndex), client,
					startBattle.beginTurn, startBattle.beginTurn == 0 ? Config.getUseFlag() : opponentFlag,
					startBattle.beginTurn == 0 ? opponentFlag : Config.getUseFlag(), startBattle.notUseGems,
					startBattle.sameFullUpgrades));
		} else if (object instanceof EndBattle) {
			final EndBattle endBattle = (EndBattle) object;
			if (Global.DEBUG) {
				Gdx.app.log("Online", "Receive end battle with " + (endBattle.win ? "win " : "lose "));
			}

			inGameScore = endBattle.score;

			if (endBattle.win) {
				winBattle(connection, false);
			} else {
				loseBattle(connection);
			}
		} else if (object instanceof String) {
			Global.platformSpecific.showBackgroundMessage((String) object);
		}
	}

	/**
	 * Declared after the constructor, but field initializers run before the constructor body, so
	 * the constructor's assignments stand.
	 */
	private OnlineServerAddress serverAddress = null;
	private boolean silent = false;

	public OnlineServerAddress getServerAddress() {
		return serverAddress;
	}

	public boolean isSameOnlineServerAddress(OnlineServerAddress anotherAddress) {
		// Compares host:port text, so addresses equal only after the same lowercasing match.
		return this.serverAddress.toString().equals(anotherAddress.toString());
	}

	/**
	 * Kryo assigns IDs in call order, so the peer must register the same classes in the same order
	 * for messages to decode. This method is static so both ends can call it.
	 */
	public static void registerAllWithKryo(Kryo kryo) {
		kryo.register(int[].class);
		kryo.register(boolean[].class);
		kryo.register(HashMap.class);
		kryo.register(ArrayList.class);
		kryo.register(LinkedList.class);
		kryo.register(EncryptInt.class);
		kryo.register(ServerStatus.class);

		kryo.register(ServerAdditionalInformation.class);
		kryo.register(ClientInformation.class);

		kryo.register(ClientInformationOnServer.class);

		kryo.register(RequestServerBoard.class);
		kryo.register(RequestServerRecentChats.class);
		kryo.register(ServerRecentChat.class);

		kryo.register(InviteForBattle.class);
		kryo.register(InviteAccepted.class);
		kryo.register(PreBattleDeal.class);
		kryo.register(ChatScene.ChatMessage.class);
		kryo.register(StartBattle.class);
		kryo.register(EndBattle.class);

		kryo.register(TurnCommand.class);
		kryo.register(TurnSyncCommand.class);
		kryo.register(HandShakeCommand.class);
		kryo.register(AttackDefendCommand.class);
		kryo.register(TurnDoneCommand.class);

		kryo.register(SelectCommand.class);
		kryo.register(ReinforceCommand.class);
		kryo.register(BuyResourceCommand.class);
		kryo.register(BuildAtCommand.class);
		kryo.register(SuperWeaponFireAtCommand.class);
		kryo.register(ThunderCommand.class);
		kryo.register(ProduceDef.ProductType.class);
	}
}
