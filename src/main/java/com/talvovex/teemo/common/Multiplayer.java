/*
 * Runs LAN multiplayer on kryonet. A host binds a Server on TCP port 52051 and UDP port 52052. A
 * joining device finds hosts by UDP broadcast, asks each one for its name, then opens a Client to
 * the address it picks. On connect the client sends HaveBattle; if the host accepts, both sides
 * open MapSelectScene, agree on a map through echoed MapSelectedMessage objects, count two READY
 * signals and enter LevelScene, with the host on turn 0 and the client on turn 1. inMultiplaying,
 * tmpCountReady and tmpMapIndex are shared between the network listener threads and the update
 * thread, to which the listeners post their scene changes.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.scene.ChatScene;
import com.talvovex.teemo.scene.LevelScene;
import com.talvovex.teemo.scene.MainMenuScene;
import com.talvovex.teemo.scene.MainMenuScene2;
import com.talvovex.teemo.scene.MapSelectScene;
import com.talvovex.teemo.scene.PauseMultiplayerScene;
import com.talvovex.teemo.specific.LevelDef;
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
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

public class Multiplayer {

	/**
	 * Turn order passed to LevelScene: the client gets 1 and the host, through SERVER_BEGIN_TURN,
	 * gets 0.
	 */
	private static final int CLIENT_BEGIN_TURN = 1;

	private static final String ERROR_STRING = "ERROR";

	private static final int SERVER_BEGIN_TURN = 0;

	/**
	 * These codes travel as bare Integer objects over TCP and both listeners compare them by
	 * value, so each must stay distinct within this group.
	 */
	public static final int MESSAGE_BATTLE_COMPLETE = 9;
	public static final int MESSAGE_DENY_BATTLE = 2;
	public static final int MESSAGE_PAUSE = 6;
	public static final int MESSAGE_QUIT = 8;
	public static final int MESSAGE_READY = 4;
	public static final int MESSAGE_RESUME = 7;
	public static final int REQUEST_CHOOSE_MAP = 3;
	public static final int REQUEST_DEVICE_MID = 0;
	public static final int REQUEST_DEVICE_MID_CANCELLED = 1; // sent instead of
																// the device MID
																// when the host
																// is already in
																// a battle
	public static final int REQUEST_START_GAME = 5;

	/**
	 * Kryo numbers classes in the order they are registered, so the list and its order must match
	 * on both ends. A class added here has to sit at the same position for client and server.
	 */
	public static void registerAllWithKryo(Kryo kryo) {
		kryo.register(boolean[].class);
		kryo.register(HashMap.class);
		kryo.register(ArrayList.class);
		kryo.register(EncryptInt.class);
		kryo.register(DeviceMID.class);
		kryo.register(HaveBattle.class);
		kryo.register(MapSelectScene.MapSelectedMessage.class);
		kryo.register(ChatScene.ChatMessage.class);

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

	/**
	 * Multiplayer maps are stored 30 above their index: mapIndex 2 loads the internal file
	 * levels/32, and the returned definition gets index 32.
	 */
	public static LevelDef loadLevelDefBaseOnMapIndex(int mapIndex) {

		LevelDef levelDef = LevelDef
				.fixProperties((LevelDef) Helper
						.loadJsonObject(
								Gdx.files.internal(String.format("levels/%d",
										mapIndex + 30)),
								LevelDef.class, true));

		levelDef.index = mapIndex + 30;

		return levelDef;
	}

	/**
	 * The name identifying this device in multiplaying mode: the user name if
	 * logged in, otherwise the device model, followed by the last two parts of
	 * the LAN address.
	 */
	String deviceMID = ERROR_STRING;

	/**
	 * Dotted LAN address from the platform layer. It is used to build deviceMID, sent to searching
	 * peers and compared against discovery replies so that this device skips itself.
	 */
	String deviceIP = ERROR_STRING;

	private Thread discoverThread = null;

	/**
	 * This field is accessed from several threads.
	 */
	volatile DatagramSocket discoverThreadSocket = null;

	/**
	 * Set while a battle is being arranged or played. While it is true the host answers name
	 * probes with REQUEST_DEVICE_MID_CANCELLED, and the quit and deny paths tear down the
	 * connection only when it is true.
	 */
	volatile boolean inMultiplaying = false;
	private Server server = null;

	private Client client = null;

	/**
	 * Only this connection's disconnect ends the host's battle; name-probe connections from
	 * searching devices close without touching inMultiplaying.
	 */
	private volatile Connection battleConnection = null;

	/**
	 * READY signals seen during the current map selection. The game starts when the count reaches
	 * exactly 2, and it is reset to 0 whenever a battle is offered or accepted.
	 */
	int tmpCountReady = 0;

	int tmpMapIndex = 0;

	/**
	 * Runs on the update thread. A pause opens PauseMultiplayerScene only over a running
	 * LevelScene, and a resume closes the child scene only when the pause scene is on top, so a
	 * repeated or out-of-order message does nothing.
	 */
	final void handlePauseResume(final Connection connection, final int pauseOrResume) {
		Director.postRunOnUpdateThread(new Runnable() {
			public void run() {
				if (pauseOrResume == Multiplayer.MESSAGE_PAUSE) {
					if (Director.getTopMostScene() instanceof LevelScene) {
						Director.setChildScene(new PauseMultiplayerScene(connection));
					}
				} else if (pauseOrResume == Multiplayer.MESSAGE_RESUME) {
					if (Director.getTopMostScene() instanceof PauseMultiplayerScene) {
						Director.closeChildScene();
					}
				}
			}
		});
	}

	/**
	 * Tells the peer to start, then opens the level on the turn-0 side. Listener threads pass true
	 * so the scene change is posted to the update thread; the MapSelectScene callback passes false
	 * and changes the scene at once.
	 */
	final void letStartGame(final Connection connection, final int mapIndex, boolean postRunOnUpdateThread) {
		connection.sendTCP(Multiplayer.REQUEST_START_GAME);
		Runnable runnable = new Runnable() {
			public void run() {
				Director.changeScene(new LevelScene(Multiplayer.loadLevelDefBaseOnMapIndex(mapIndex), connection,
						Multiplayer.SERVER_BEGIN_TURN, -1, -1, false, false));
			}
		};
		if (postRunOnUpdateThread) {
			Director.postRunOnUpdateThread(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * Registers classes, wires the listener, starts the client thread and waits up to 10000 ms to
	 * connect. A failed connect clears the inMultiplaying flag that makeBattle set and shows an
	 * error.
	 */
	private void runClient(final Client client, String address) {

		Multiplayer.registerAllWithKryo(client.getKryo());

		client.addListener(new Listener() {

			public void connected(Connection connection) {
				connection.sendTCP(new HaveBattle(deviceMID));
			}

			public void disconnected(Connection connection) {
				inMultiplaying = false;
			}

			// Client side of the protocol; REQUEST_DEVICE_MID and MESSAGE_READY arrive here but
			// are ignored.
			public void received(final Connection connection, Object object) {
				if (object instanceof Integer) {
					int i = (Integer) object;
					if (i == REQUEST_START_GAME) {
						Director.postRunOnUpdateThread(new Runnable() {
							public void run() {
								Director.changeScene(new LevelScene(loadLevelDefBaseOnMapIndex(tmpMapIndex), connection,
										Multiplayer.CLIENT_BEGIN_TURN, -1, -1, false, false));
							}
						});
					} else if (i == REQUEST_DEVICE_MID) {
					} else if (i == MESSAGE_DENY_BATTLE || i == Multiplayer.MESSAGE_QUIT) {
						String message = null;
						if (i == MESSAGE_DENY_BATTLE) {
							message = "Your invite has been canceled or time out";
						} else {
							message = "Your opponent has quited";
						}
						Global.platformSpecific.showBackgroundMessage(message);
						// The flag keeps the shutdown from running twice. The client endpoint
						// itself is also closed and stopped, so a new battle needs a fresh
						// makeBattle.
						if (inMultiplaying) {
							connection.close();
							connection.getEndPoint().close();
							connection.getEndPoint().stop();
							inMultiplaying = false;
							Director.postRunOnUpdateThread(new Runnable() {
								public void run() {
									Director.changeScene(new MainMenuScene2());
								}
							});
						}
					} else if (i == Multiplayer.REQUEST_CHOOSE_MAP) {
						// The host has accepted: reset the ready count and show map selection with
						// no on-ready callback.
						inMultiplaying = true;
						tmpCountReady = 0;
						Director.postRunOnUpdateThread(new Runnable() {
							public void run() {
								Director.changeScene(new MapSelectScene(connection, null));
							}
						});
					} else if (i == MESSAGE_READY) {
					} else if (i == Multiplayer.MESSAGE_PAUSE || i == Multiplayer.MESSAGE_RESUME) {
						handlePauseResume(connection, i);
					} else if (i == Multiplayer.MESSAGE_BATTLE_COMPLETE) {
						inMultiplaying = false;
						connection.close();
					}
				} else if (object instanceof MapSelectScene.MapSelectedMessage) {
					// Both listeners echo this message with slot raised by one and drop it once
					// slot reaches 2. A message sent with slot 0 comes back with slot 1; the
					// original sender then stores the map and stops, so both sides end with the
					// same tmpMapIndex.
					MapSelectScene.MapSelectedMessage m = (MapSelectScene.MapSelectedMessage) object;
					tmpMapIndex = m.mapIndex;
					m.slot = m.slot + 1;
					if (m.slot < 2) {
						connection.sendTCP(m);
					}
				}
			}
		});

		client.start();

		try {
			client.connect(10000, InetAddress.getByName(address), 52051, 52052);
		} catch (IOException ex) {
			inMultiplaying = false;
			Global.platformSpecific.showBackgroundMessage("Error can not connect to host for multiplayer!");
			if (Global.DEBUG) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Host counterpart of runClient. The server keeps listening after a battle ends, because the
	 * quit path closes only the one connection.
	 */
	private void runServer(Server server) {
		Multiplayer.registerAllWithKryo(server.getKryo());

		server.addListener(new Listener() {

			public void disconnected(Connection connection) {
				if (connection == battleConnection) {
					inMultiplaying = false;
				}

			}

			public void received(final Connection connection, Object object) {
				if (object instanceof Integer) {
					int i = (Integer) object;
					// A searching device probes here. While a battle is on, the probe is refused;
					// otherwise it gets this device's name, its address and code version 21.
					if (i == REQUEST_DEVICE_MID) {
						if (!inMultiplaying) {
							connection.sendTCP(
									new DeviceMID(deviceMID, deviceIP, 21));
						} else {
							connection.sendTCP(REQUEST_DEVICE_MID_CANCELLED);
						}
					} else if (i == MESSAGE_READY) {
						// The host counts both the peer's READY here and its own selection through
						// the MapSelectScene callback below. Whichever brings the count to 2
						// starts the game.
						tmpCountReady = tmpCountReady + 1;
						if (tmpCountReady == 2) {
							letStartGame(connection, tmpMapIndex, true);
						}
					} else if (i == Multiplayer.MESSAGE_QUIT) {
						String message = "Your opponent has quited";
						Global.platformSpecific.showBackgroundMessage(message);
						if (inMultiplaying) {
							connection.close();
							inMultiplaying = false;
							Director.postRunOnUpdateThread(new Runnable() {
								public void run() {
									Director.changeScene(new MainMenuScene());
								}
							});

						}
					} else if (i == Multiplayer.MESSAGE_PAUSE || i == Multiplayer.MESSAGE_RESUME) {
						handlePauseResume(connection, i);
					} else if (i == Multiplayer.MESSAGE_BATTLE_COMPLETE) {
						inMultiplaying = false;
						connection.close();
					}
				} else if (object instanceof HaveBattle) {
					// The notification carries two Runnables. The first takes the battle, records
					// this connection as battleConnection and opens map selection. The second
					// clears the flag and sends MESSAGE_DENY_BATTLE.
					HaveBattle m = (HaveBattle) object;
					Director.getNotification().addNotification("Multiplayer", "Have battle with " + m.fromDeviceMID + "?",
							new Runnable() {
								public void run() {
									inMultiplaying = true;
									battleConnection = connection;
									connection.sendTCP(Multiplayer.REQUEST_CHOOSE_MAP);
									tmpCountReady = 0;
									tmpMapIndex = 0;
									Director.postRunOnUpdateThread(new Runnable() {
										public void run() {
											Director.changeScene(new MapSelectScene(connection, new Runnable() {
												public void run() {
													tmpCountReady = tmpCountReady + 1;
													if (tmpCountReady == 2) {
														letStartGame(connection, tmpMapIndex, false);
													}
												}
											}));
										}
									});
								}
							}, new Runnable(){
								public void run(){
									inMultiplaying  = false;
									connection.sendTCP(MESSAGE_DENY_BATTLE);
								}
							});
				} else if (object instanceof MapSelectScene.MapSelectedMessage) {
					MapSelectScene.MapSelectedMessage m = (MapSelectScene.MapSelectedMessage) object;
					tmpMapIndex = m.mapIndex;
					m.slot = m.slot + 1;
					if (m.slot < 2) {
						connection.sendTCP(m);
					}
				}

			}
		});

		server.start();

		try {
			// TCP port 52051 and UDP port 52052 must match the ports that clients connect to and
			// broadcast on.
			server.bind(52051, 52052);
		} catch (IOException ex) {
			inMultiplaying = false;
			Global.platformSpecific.showBackgroundMessage("Error create server for multiplayer!");
			if (Global.DEBUG) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * One server per instance: a second call throws Error until dispose clears the field. The name
	 * is computed before the listener can send it in answer to probes.
	 */
	public void bindServer() {
		if (this.server != null) {
			throw new Error("Already bind server");
		}

		computeDeveiceMID();

		this.server = new Server();
		this.runServer(server);
	}

	/**
	 * Closing the socket makes a blocked receive in the discovery thread throw SocketException,
	 * which ends that thread.
	 */
	public void cancelDiscoverHostsIfHave() {
		if (discoverThread != null) {
			if (this.discoverThreadSocket != null) {
				this.discoverThreadSocket.close();
			}
			discoverThread = null;
		}
	}

	/**
	 * Uses the username when logged in, otherwise the device model, plus the last two address
	 * parts. An address whose parts end in 1 and 23 gives the suffix " (LAN.1.23)"; an address
	 * with fewer than four dot-separated parts gets no suffix.
	 */
	public void computeDeveiceMID() {
		deviceIP = Global.platformSpecific.getDeviceIPAddress();
		String[] names = deviceIP.split("\\.");

		if (Config.getUserID() != 0) {
			deviceMID = Config.getUsername();
		} else {
			deviceMID = Global.platformSpecific.getDeviceModel();
		}

		if (names.length >= 4) {
			deviceMID += " (LAN." + names[2] + "." + names[3] + ")";
		}
	}

	/**
	 * Cancels any earlier search, then on a new thread broadcasts on UDP port 52052 and waits up
	 * to 15000 ms for each reply. Every replying host other than this device gets its own probe
	 * Client, and the host's answer reaches receiver on the update thread.
	 */
	public void discoverHosts(final DeviceMIDReceiver receiver) {

		this.cancelDiscoverHostsIfHave();

		discoverThread = new Thread(new Runnable() {

			public void run() {

				// Shared by every probe client. Both a name reply and a refusal close the
				// connection and stop that client's thread.
				final Listener listener = new Listener() {

					public void connected(Connection connection) {
						connection.sendTCP(REQUEST_DEVICE_MID);
					}

					public void disconnected(Connection connection) {
					}

					public void received(Connection connection, Object object) {
						if (object instanceof DeviceMID) {
							final DeviceMID m = (DeviceMID) object;

							Director.postRunOnUpdateThread(new Runnable() {
								public void run() {
									receiver.receive(m.deviceMID, m.ipAddress, m.multiplayerCodeVersion);
								}
							});

							connection.close();
							connection.getEndPoint().stop();

						} else if (object instanceof Integer) {
							int i = (Integer) object;
							if (i == REQUEST_DEVICE_MID_CANCELLED) {
								connection.close();
								connection.getEndPoint().stop();
							}
						}
					}
				};

				Client client = new Client();

				Multiplayer.this.discoverThreadSocket = null;
				try {
					Multiplayer.this.discoverThreadSocket = new DatagramSocket();
					// Client.broadcast is private in kryonet 2.22: it is reached through reflection.
					try {
						java.lang.reflect.Method broadcast = Client.class.getDeclaredMethod("broadcast", int.class, DatagramSocket.class);
						broadcast.setAccessible(true);
						broadcast.invoke(client, 52052, Multiplayer.this.discoverThreadSocket);
					} catch (ReflectiveOperationException ex) {
						throw new IOException(ex.getCause());
					}
					Multiplayer.this.discoverThreadSocket.setSoTimeout(15000);

					while (true) {
						// A zero-length buffer is enough, since only the sender's address is used.
						DatagramPacket packet = new DatagramPacket(new byte[0], 0);
						try {
							Multiplayer.this.discoverThreadSocket.receive(packet);
						} catch (SocketTimeoutException ex) {
							if (Global.DEBUG) {
								Gdx.app.log("kryonet", "Host discovery timed out.");
							}
							return;
						} catch (SocketException ex) {
							// Also reached when cancelDiscoverHostsIfHave closes the socket.
							if (Global.DEBUG) {
								ex.printStackTrace();
							}
							return;
						}
						if (Global.DEBUG) {
							Gdx.app.log("kryonet", "Discovered server: " + packet.getAddress());
						}

						// ignore localhost and this device itself
						InetAddress fromAddress = packet.getAddress();
						// Each qualifying reply hides the loading icon and starts another probe. A
						// failed probe connect is logged in debug mode, and the search continues.
						if (!fromAddress.isLoopbackAddress() && !fromAddress.getHostAddress().equals(deviceIP)) {

							Director.showLoadingIcon = false;

							try {
								Client hostClient = new Client();
								Multiplayer.registerAllWithKryo(hostClient.getKryo());
								hostClient.addListener(listener);
								hostClient.start();
								hostClient.connect(10000, fromAddress, 52051, 52052);
							} catch (IOException ex) {
								if (Global.DEBUG) {
									ex.printStackTrace();
								}
							}
						}
					}

				} catch (IOException ex) {
					if (Global.DEBUG) {
						Gdx.app.log("kryonet", "Host discovery failed.", ex);
					}

					Global.platformSpecific.showBackgroundMessage("Error can not discover hosts!");
				} finally {

					// Runs on timeout, cancel or error, so the icon is cleared and the socket
					// released in every case.
					Director.showLoadingIcon = false;

					if (Multiplayer.this.discoverThreadSocket != null) {
						Multiplayer.this.discoverThreadSocket.close();
					}
				}

			}
		});

		// The icon is shown before the thread starts and hidden again if starting fails.
		try {
			Director.showLoadingIcon = true;
			discoverThread.start();
		} catch (Exception ex) {
			discoverThread = null;
			Director.showLoadingIcon = false;

			if (Global.DEBUG) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Sends MESSAGE_QUIT before closing, so the peer runs its quit handling. Only the server path
	 * resets deviceMID; bindServer computes it again.
	 */
	public void dispose() {
		if (server != null) {
			server.sendToAllTCP(Multiplayer.MESSAGE_QUIT);
			server.close();
			server.stop();
			this.server = null;
			this.deviceMID = ERROR_STRING;
		}
		if (client != null) {
			client.sendTCP(Multiplayer.MESSAGE_QUIT);
			client.close();
			client.stop();
			this.client = null;
		}
	}

	public String getDeviceMID() {
		return deviceMID;
	}

	/**
	 * Unlike deviceMID, a logged-in user's name returned here carries no LAN suffix.
	 */
	public String getPlayerName() {

		if (Config.getUserID() != 0) {
			return Config.getUsername();
		} else {
			return deviceMID;
		}
	}

	/**
	 * Any running search is stopped first. inMultiplaying is set before connecting, so while the
	 * battle is being arranged a server on this device refuses name probes.
	 */
	public void makeBattle(String address) {

		this.cancelDiscoverHostsIfHave();

		inMultiplaying = true;
		tmpCountReady = 0;
		tmpMapIndex = 0;

		client = new Client();
		this.runClient(client, address);

		if (Global.DEBUG) {
			Gdx.app.log("Multiplayer", "Make battle with address: " + address);
		}
	}

	/**
	 * Reply to a name probe. The no-argument constructor and public fields let Kryo create and
	 * fill instances.
	 */
	static class DeviceMID {

		public String deviceMID = ERROR_STRING;
		public String ipAddress = ERROR_STRING;
		public int multiplayerCodeVersion = -1;

		DeviceMID() {
		}

		public DeviceMID(String deviceMID, String ipAddress, int multiplayerCodeVersion) {
			this.deviceMID = deviceMID;
			this.ipAddress = ipAddress;
			this.multiplayerCodeVersion = multiplayerCodeVersion;
		}
	}

	/**
	 * Called on the update thread once for each host reply received during discoverHosts.
	 */
	public static interface DeviceMIDReceiver {
		void receive(String deviceMID, String ipAddress, int multiplayerCodeVersion);
	}

	/**
	 * Sent by the joining client on connect, carrying its name for the host's notification.
	 */
	static class HaveBattle {
		public String fromDeviceMID = ERROR_STRING;

		HaveBattle() {
		}

		public HaveBattle(String fromDeviceMID) {
			this.fromDeviceMID = fromDeviceMID;
		}
	}

}
