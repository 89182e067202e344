// Stand-in for the game's kryonet online server (a plain test server, not the real one): it keeps the
// lobby board and chat, pairs an inviter with the invitee who accepts and relays the pair's messages.
// Started by GameServer on the loopback address.
package com.talvovex.server;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.Online.OnlineMessage;
import com.talvovex.teemo.scene.ChatScene;
import com.talvovex.teemo.turncommands.TurnCommand;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every piece of state sits in plain maps and sets keyed by kryonet connection ID, and only the
 * two listener callbacks change it: received dispatches on the message's class (and on the code
 * when it is an Integer), while disconnected drops the player's board entry and invites and tells
 * whoever was waiting on them or paired with them. An invite waits in invites until the invitee
 * accepts, which moves the pair into opponents; unpair clears the pair's pause and end marks
 * together once a battle is quit or both results are in. The constructor binds and starts the
 * server, so it listens before it returns.
 */
class OnlineServer extends Listener {

	/** How many of the latest chat lines a first request gets. */
	private static final int RECENT_CHATS = 50;

	private final Server server = new Server(1048576, 1048576);
	/** The lobby board: connection ID to the player's latest information, in joining order. */
	private final Map<Integer, Online.ClientInformation> clients = new LinkedHashMap<Integer, Online.ClientInformation>();
	/** Pending invites: invitee's connection ID to the inviter's. */
	private final Map<Integer, Integer> invites = new HashMap<Integer, Integer>();
	/** Paired players, both ways. */
	private final Map<Integer, Integer> opponents = new HashMap<Integer, Integer>();
	private final Set<Integer> paused = new HashSet<Integer>(), ended = new HashSet<Integer>();
	private final List<Online.ServerRecentChat> chats = new ArrayList<Online.ServerRecentChat>();

	OnlineServer(InetSocketAddress address) throws IOException {
		Online.registerAllWithKryo(server.getKryo());
		server.addListener(this);
		server.bind(address, null);
		server.start();
	}

	void stop() {
		server.stop();
	}

	private void send(Integer id, Object message) {
		if (id != null) server.sendToTCP(id, message);
	}

	private void unpair(int id) {
		Integer other = opponents.remove(id);
		if (other != null) opponents.remove(other);
		paused.remove(id);
		paused.remove(other);
		ended.remove(id);
		ended.remove(other);
	}

	@Override
	public void received(Connection connection, Object object) {
		int id = connection.getID();
		Integer opponent = opponents.get(id);
		Online.ClientInformation self = clients.get(id);
		if (object instanceof Integer) {
			switch ((Integer) object) {
			case OnlineMessage.REQUEST_SERVER_STATUS:
				connection.sendTCP(new Online.ServerStatus(true, clients.size(), 0, 0, 0, ""));
				break;
			case OnlineMessage.REQUEST_SERVER_ADDITIONAL_INFORMATION:
				Online.ServerAdditionalInformation info = new Online.ServerAdditionalInformation();
				Calendar now = Calendar.getInstance();
				info.timeHours = now.get(Calendar.HOUR_OF_DAY);
				info.timeMinutes = now.get(Calendar.MINUTE);
				info.timeSeconds = now.get(Calendar.SECOND);
				connection.sendTCP(info);
				break;
			case OnlineMessage.REQUEST_REMOVE_LAST_INVITE:
				for (Integer invitee : new ArrayList<Integer>(invites.keySet())) {
					if (invites.get(invitee) == id) {
						invites.remove(invitee);
						send(invitee, OnlineMessage.OPPONENT_REMOVE_INVITE);
					}
				}
				break;
			case OnlineMessage.INVITE_CANCELLED:
				send(invites.remove(id), OnlineMessage.INVITE_CANCELLED);
				break;
			case OnlineMessage.PRE_BATTLE_CANCELLED:
			case OnlineMessage.QUIT_BATTLE:
				send(opponent, object);
				unpair(id);
				break;
			case OnlineMessage.PAUSE_BATTLE:
				paused.add(id);
				send(opponent, object);
				break;
			case OnlineMessage.RESUME_BATTLE:
				paused.remove(id);
				send(opponent, object);
				break;
			case OnlineMessage.READY_FOR_BATTLE:
				send(opponent, object);
				break;
			}
		} else if (object instanceof Online.ClientInformation) {
			Online.ClientInformation info = (Online.ClientInformation) object;
			info.connectionID = id;
			info.banned = GameServer.banned.contains(info.userID);
			clients.put(id, info);
			connection.sendTCP(new Online.ClientInformationOnServer(id, info.banned));
		} else if (object instanceof Online.RequestServerBoard) {
			Online.RequestServerBoard request = (Online.RequestServerBoard) object;
			List<Online.ClientInformation> board = new ArrayList<Online.ClientInformation>(clients.values());
			if (request.sortType == Online.RequestServerBoard.SORT_LEVEL_12) board.sort((a, b) -> a.exp - b.exp);
			if (request.sortType == Online.RequestServerBoard.SORT_LEVEL_21) board.sort((a, b) -> b.exp - a.exp);
			if (request.sortType == Online.RequestServerBoard.SORT_TIME_21) Collections.reverse(board);
			int end = Math.min(board.size(), request.fromIndex + request.amount);
			connection.sendTCP(OnlineMessage.SERVER_BOARD_BEGIN);
			for (int i = Math.max(0, request.fromIndex); i < end; i++) {
				board.get(i).inBattle = opponents.containsKey(board.get(i).connectionID);
				connection.sendTCP(board.get(i));
			}
			if (end < board.size()) connection.sendTCP(OnlineMessage.SERVER_BOARD_HAVE_MORE);
			connection.sendTCP(OnlineMessage.SERVER_BOARD_END);
		} else if (object instanceof Online.RequestServerRecentChats) {
			int from = Math.max(((Online.RequestServerRecentChats) object).fromIndex, chats.size() - RECENT_CHATS);
			connection.sendTCP(OnlineMessage.SERVER_RECENT_CHATS_BEGIN);
			for (int i = Math.max(0, from); i < chats.size(); i++) connection.sendTCP(chats.get(i));
			connection.sendTCP(OnlineMessage.SERVER_RECENT_CHATS_END);
		} else if (object instanceof String) {
			// A banned player's lobby chat is dropped.
			if (self != null && !self.banned) {
				chats.add(new Online.ServerRecentChat(chats.size(), self.playerName, (String) object, 1, 1, 1));
			}
		} else if (object instanceof Online.InviteForBattle) {
			int to = ((Online.InviteForBattle) object).toConnectionID;
			if (invites.get(id) != null && invites.get(id) == to) {
				connection.sendTCP(OnlineMessage.INVITE_LOOPED);
			} else if (to == id || !clients.containsKey(to) || opponents.containsKey(to) || opponent != null
					|| invites.containsKey(to) || invites.containsValue(to)) {
				connection.sendTCP(OnlineMessage.INVITE_OTHER);
			} else {
				invites.put(to, id);
				send(to, object);
				connection.sendTCP(OnlineMessage.INVITE_SENT_OK);
			}
		} else if (object instanceof Online.InviteAccepted) {
			if (((Online.InviteAccepted) object).pingBack) {
				send(opponent, object);
			} else {
				Integer inviter = invites.remove(id);
				if (inviter == null || !clients.containsKey(inviter) || opponents.containsKey(inviter)) {
					connection.sendTCP(OnlineMessage.OPPONENT_REMOVE_INVITE);
				} else {
					unpair(id);
					opponents.put(id, inviter);
					opponents.put(inviter, id);
					send(inviter, object);
				}
			}
		} else if (object instanceof Online.EndBattle) {
			// The result is the sender's own: it goes back to the sender, and its opposite to an
			// opponent who is paused (and so sends none).
			Online.EndBattle end = (Online.EndBattle) object;
			connection.sendTCP(end);
			ended.add(id);
			if (opponent != null && paused.contains(opponent)) {
				send(opponent, new Online.EndBattle(!end.win, end.score));
				ended.add(opponent);
			}
			if (opponent == null || ended.contains(opponent)) unpair(id);
		} else if (object instanceof Online.PreBattleDeal || object instanceof ChatScene.ChatMessage
				|| object instanceof Online.StartBattle || object instanceof TurnCommand) {
			send(opponent, object);
		}
	}

	@Override
	public void disconnected(Connection connection) {
		int id = connection.getID();
		clients.remove(id);
		// The inviter waiting for this player, or the invitees of this player, are told.
		send(invites.remove(id), OnlineMessage.OPPONENT_DISCONNECTED);
		for (Integer invitee : new ArrayList<Integer>(invites.keySet())) {
			if (invites.get(invitee) == id) {
				invites.remove(invitee);
				send(invitee, OnlineMessage.OPPONENT_REMOVE_INVITE);
			}
		}
		send(opponents.get(id), OnlineMessage.OPPONENT_DISCONNECTED);
		unpair(id);
	}
}
