/*
 * Runs the online lobby screen on a 960x640 stretched stage: a header with the local player's
 * rank, level bar, gems and server time, a chat pane, a side panel holding the player board, and a
 * wait-for-answer group that covers the board while an invite is pending. The constructor attaches
 * a listener to the shared connection, builds the layout, sends this client's information and sets
 * awaitingServerInfo. Incoming objects go through handleMessage: the first server reply about this
 * client sets the rank display and starts the first board request, and board rows then arrive one
 * by one between begin and end codes. The update method drives the stage and two timers, one
 * polling recent chats and one requesting server information.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.common.SmartTextField;
import com.talvovex.teemo.common.Util;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.ArrayList;

public class OnlineLobbyScene 	extends 	ExtendedScene {
	private final String chatTabTitle 			= 	"Chat";
	private final String playersTabTitle		= 	"Players";
	
	private Image 							playersTabIcon;
	private Image 							chatTabIcon;
	
	SmartTextField 							chatPreview;
	TextField 								chatInput;
	
	TextButton 								playersTab;
	TextButton 								chatTab;
	
	private Texture 						backgroundTexture;
	private Texture						hostListTexture;
	private Texture 						boardTexture;
	private Texture 						cursorTexture;
	
	private TextureRegion					 hostListRegion;
	
	/**
	 * Shared connection passed in by the caller; the listener below is added in the constructor
	 * and removed in dispose, so both must keep referring to the same object.
	 */
	Connection 								connection 			= 	null;
	private Listener			 			connectionListener 	= 	null;
	
	/**
	 * Number of board rows asked for per request; together with boardOffset it pages through the
	 * server board.
	 */
	private static final int 				boardPageSize 		= 	20;
	
	/**
	 * Count of board rows received so far, used as the start of the next page; after two full
	 * pages it is 40 and the next request starts there.
	 */
	int 									boardOffset			=	0;
	/**
	 * Passed unchanged as the sort argument of every RequestServerBoard.
	 */
	int 									boardSortMode		= 	3;
	
	private static final float 				recentChatInterval	= 5.0f; 	// Seconds
	private static final float 				keepAliveInterval 	= 60.0f; 	// Seconds
	
	/**
	 * Static, so it counts lobby scenes constructed during the whole run; show opens an ad scene
	 * when it is a multiple of three.
	 */
	private static int 						instanceCount 		= 0; 
	
	/**
	 * Highest chat index received; starting at -1 makes the first poll ask for chats from index 0.
	 */
	private int 							lastChatIndex		= -1;
	
	private TextureRegion					gemIconRegion 		= null;
	
	/**
	 * Only addBoardMessage appends to this list.
	 */
	ArrayList<String>						chatHistory 		= new ArrayList<String>();
	
	private Stage 							stage 				= null;
	private Window 							playerListWindow	= null;
	private Window							chatWindow 			= null;
	
	Group 									sidePanel 			= null;
	private Group 							headerGroup 		= null;
	private Table 							playerTable 		= null;
	private Table 							chatTable 			= null;
	private ScrollPane 						playerScroll 		= null;
	ScrollPane								chatScroll 			= null;
	
	Group 									inviteGroup			= null;
	
	private Label 							gemLabel 			= null;
	private Label 							serverTimeLabel 	= null;
	private TextButton 						vipShopButton 		= null;
	private Image 							rankImage 			= null;
	
	/**
	 * Read by toggleTabs; it starts false, so a first toggle shows the player list.
	 */
	boolean 								showingPlayers;
	
	/**
	 * Set just before the constructor sends ClientInformation, so only the first
	 * ClientInformationOnServer reply is handled.
	 */
	private boolean 						awaitingServerInfo 	= false;
	/**
	 * True from a board request until SERVER_BOARD_END; while it is set, requestBoard sends
	 * nothing.
	 */
	private boolean 						loadingBoard 		= false;
	boolean 								canRequestMore 	    = true;
	
	/**
	 * Both timers start at zero, so the first update polls chats and requests server information
	 * at once.
	 */
	private float 							recentChatTimer 	= 0;
	private float 							keepAliveTimer 		= 0;
	/**
	 * Lets show open the ad scene at most once per instance, even if show runs again.
	 */
	private boolean 						sceneShown 			= false;
	
	Label									chatTabLabel		= null;
	Label 									playersTabLabel		= null;
	Label 									headerLabel 		= 	null;
	
	TextButton 								loadMoreButton 		= 	null;
	/**
	 * The "get more" button that was current when the latest board began; SERVER_BOARD_END removes
	 * its cell.
	 */
	private TextButton 						lastLoadMoreButton 	= 	null;
	
	Runnable 								pendingTask 		= 	null;
	/**
	 * The order matters: createLayout builds headerGroup, sidePanel and the textures that
	 * createSideButtons and createChatInput use, and reserveSpace reads vipShopButton, which only
	 * createSideButtons sets. awaitingServerInfo is set before the send so the reply is accepted.
	 */
	public OnlineLobbyScene(Connection connection) {
		this.connection = connection;
		this.connectionListener = new NetworkListener(this);
		this.connection.addListener(connectionListener);
		
		createLayout();
		
		createSideButtons();
		
		reserveSpace(1.0f * (vipShopButton.getX() + vipShopButton.getWidth()), 1.0f * (vipShopButton.getY() + vipShopButton.getHeight()));
		
		awaitingServerInfo = true;
		this.connection.sendTCP(Online.ClientInformation.make());
		createChatInput();
		
		
		// Counted only after a full build, so show on this instance sees a count that includes
		// itself.
		instanceCount++;
	}
	private void reserveSpace(float width, float height) {
	}
	/**
	 * Copies password mode, hint text, text and cursor from src into chatPreview, the full-width
	 * line at the top of the stage. The cursor is copied after the text so the position applies to
	 * the copied text.
	 */
	void syncPreview(TextField src) {
		chatPreview.setPasswordCharacter('*');
		chatPreview.setPasswordMode(src.isPasswordMode());
		
		chatPreview.setMessageText(src.getMessageText());
		
		chatPreview.setText(src.getText());
		chatPreview.setCursorPosition(src.getCursorPosition());
	}
	
	/**
	 * Builds one 460x100 board row for another player. The own connection gets no row but still
	 * advances boardOffset. Example: a player not in battle and not banned, seen while the local
	 * player is not banned, is inviteable, not shown in battle, and keeps the rank image for their
	 * exp and their flag.
	 */
	private void addPlayerRow(final Online.ClientInformation info) {
		if (info.connectionID != Global.online.getClientConnectionIDOnServer()) {
			// Row text is the name, a blank line, then the level derived from exp.
			String logInformation = 	info.playerName + "\n\n" + String.format("Lv %d", Helper.convertExpToLevel(info.exp));
			boolean inviteable = 	true;
			boolean highlight = 	true;
			boolean isInBattle = 	true;
			
			
			// Starts as the in-battle postfix. It is replaced only for a player not in battle who
			// is banned (banned postfix) or, failing that, while the local player is banned
			// (empty).
			String messagePostfix = S.in_battle_postfix;
			TextureRegion rangeImage = null;
			
			// An invite needs the other player free and unbanned, and the local player unbanned.
			if (!info.inBattle && !info.banned && !Global.online.isBanned())
				inviteable = true;
			else
				inviteable = false;
			
			if (info.inBattle)
				isInBattle =  true;
			else
				isInBattle = false;
			
			// Banned players show the banned rank image instead of the one derived from exp.
			if (info.banned)
				rangeImage = ResourceManager.rangeBanned;
			else
				rangeImage = ResourceManager.rangeImages[Helper.convertExpToRange(info.exp)];
			
			if (!info.inBattle && info.banned)
				messagePostfix = S.banned_postfix;
			else if (!info.inBattle && Global.online.isBanned()) {
				messagePostfix = "";
			}
			// -1 shows no flag, which is forced for banned players.
			int flagID = -1;
			if (!info.banned)
				flagID = info.flag;
			else
				flagID = -1;
			// A player with an exp multiplier other than 1.0 is highlighted, unless banned.
			if (!info.banned)
				highlight = (info.expMultipler != 1.0f);
			else
				highlight = false;
			
			Group forMatchUser = UiFactory.infomationUserFindMatch(flagID, 
																   highlight, 
																   inviteable,
																   isInBattle,
																   460, 100, 
																   rangeImage,
																   hostListRegion,
																   logInformation,
																   messagePostfix,
																   new InviteForBattleTask(this, info));
			
			playerTable.add(forMatchUser).padBottom(10f);	
			playerTable.row();
		}
		
		// Runs for every received row, including the skipped own row, so the next page starts
		// after all rows the server has sent.
		++boardOffset;
	}
	/**
	 * Zero-pads hours and minutes to two digits: 9 and 5 become "09" and "05". A happy exp
	 * multiplier other than 1.0 switches to the yellow happy-exp format; otherwise the text is
	 * white.
	 */
	private void updateServerTime(Online.ServerAdditionalInformation info) {
		String hours =    info.timeHours + "";
		String minutes =  info.timeMinutes + "";
		
		if (hours.length() == 1)
			hours = "0" + hours;
		if (minutes.length() == 1)
			minutes = "0" + minutes;
		
		if (info.happyExpMultipler != 1.0f) {
			serverTimeLabel.setColor(Color.YELLOW);
			serverTimeLabel.setText(String.format(S.server_time_happy_exp, hours, minutes));
		} else {
			serverTimeLabel.setColor(Color.WHITE);
			serverTimeLabel.setText(String.format(S.server_time_normal, hours, minutes));
		}
	}
	/**
	 * Dispatches on the runtime type of data. Integer codes drive board paging, invite state and
	 * chat scrolling, and the other types update the server time, add board rows, apply the first
	 * server reply or add chat lines.
	 */
	void handleMessage(Object data) {
		if (data instanceof Integer) {
			// Integer messages are event codes from the network listener.
			switch ((Integer) data) {
				// At a board's begin the loading icon is hidden and the current "get more" button is
				// remembered, so its end can drop that same button's cell even after
				// showLoadMoreButton has replaced loadMoreButton.
				case Online.OnlineMessage.SERVER_BOARD_BEGIN:
					Director.showLoadingIcon = false;
					lastLoadMoreButton = loadMoreButton;
					break;
				case Online.OnlineMessage.SERVER_BOARD_HAVE_MORE:
					showLoadMoreButton();
					break;
				// The board's end clears loadingBoard so requestBoard may send again; no cell is
				// looked up when no button was added yet, and only an existing cell is cleared.
				case Online.OnlineMessage.SERVER_BOARD_END:
					loadingBoard = false;
					Cell cell = lastLoadMoreButton == null ? null : playerTable.getCell(lastLoadMoreButton);
					if (cell != null) 
						cell.clearActor();
					break;
				// While an invite waits for an answer, the board panel is hidden behind the wait
				// group and an analytics event is logged.
				case Online.OnlineMessage.INVITE_SENT_OK:
					sidePanel.setVisible(false);
					inviteGroup.setVisible(true);
					Global.platformSpecific.analyticsLog("online_invite");
					break;
				// Both codes bring the board panel back and hide the wait group.
				case Online.OnlineMessage.INVITE_CANCELLED:
				case Online.OnlineMessage.OPPONENT_DISCONNECTED:
					inviteGroup.setVisible(false);
					sidePanel.setVisible (true);
					break;
				// The recent chats' end schedules one delayed scroll to the bottom; canRequestMore
				// stays false until pollRecentChats sees the scroll bar at the bottom, so repeated
				// ends in between add no further actions.
				case Online.OnlineMessage.SERVER_RECENT_CHATS_END:
					if (canRequestMore)
					{
						canRequestMore = false;
						chatScroll.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new ScrollToBottomTask2(this))));
					}

					break;
			}
		} 
		else if (data instanceof Online.ServerAdditionalInformation) {
			updateServerTime((Online.ServerAdditionalInformation) data);
		} 
		else if (data instanceof Online.ClientInformation) {
			addPlayerRow((Online.ClientInformation) data);
		}
		else if (awaitingServerInfo && data instanceof Online.ClientInformationOnServer) {
			awaitingServerInfo = false;
			if  (((Online.ClientInformationOnServer) data).banned) {
				rankImage.setDrawable(new TextureRegionDrawable(ResourceManager.rangeBanned));
				vipShopButton.setText(S.server_request_unbanned);
			} else {
				rankImage.setDrawable(
						new TextureRegionDrawable(
									ResourceManager.rangeImages[Helper.convertExpToRange(Config.getOnlineExp())]
													)
							);
				vipShopButton.setText("Vip Shop");
			}
			requestBoard(true);
		}
		else if (data instanceof Online.ServerRecentChat) {
			Online.ServerRecentChat chat = (Online.ServerRecentChat) data;
			// Only moves the index forward, so a chat with a lower index does not cause older
			// chats to be asked for again; the line is still appended either way.
			if (chat.index > lastChatIndex) {
				lastChatIndex = chat.index;
			}
			addColoredChatLine(
					chat.content, chat.colorRed, chat.colorGreen, chat.colorBlue);
		}
	}
	/**
	 * Ignored while a request is pending. With startFromScratch, rows are cleared and the offset
	 * goes back to 0, so a refresh after offset 40 asks for rows 0 to 19 again.
	 */
	void requestBoard(boolean startFromScratch) {
		 if (!loadingBoard) {
			 loadingBoard = true;
			 Director.showLoadingIcon = true;
			 
			 if (startFromScratch) {
				 clearPlayerRows();
				 boardOffset = 0;
			 }
			 connection.sendTCP( 
					 new Online.RequestServerBoard(boardOffset, boardPageSize, boardSortMode) );
		 }		
	}
	/**
	 * Asks for chats after the last index seen; with lastChatIndex at -1 that is from index 0.
	 */
	final void pollRecentChats() {
		connection.sendTCP(new Online.RequestServerRecentChats(lastChatIndex + 1));
		
		// Quick n' dirty checking to detect scroll bar at the bottom
		if (chatScroll.getScrollPercentY() == 1.f) {
			canRequestMore = true;
		}
	}
	/**
	 * Removes every cell, including any "get more" button, and the table's listeners.
	 */
	private void clearPlayerRows() {
		playerTable.clear();
		playerTable.clearListeners();
	}
	/**
	 * Appends a "get more" button as the last row of the board; loadMoreButton always points to
	 * the newest one.
	 */
	private void showLoadMoreButton() {
 		 loadMoreButton  =     UiFactory.createTextButton(                                        
		 		 S.server_board_get_more,                                                          
     			 new 						   ClearPanelTask(this)) ;  
 		playerTable.add(loadMoreButton).row();
 	}
	
	/**
	 * Builds the chat input, the preview line, and the send and back buttons. It needs stage,
	 * cursorTexture and boardTexture from createLayout. The style uses a white font, a nine-patch
	 * cursor, no selection drawable and the board nine-patch as background.
	 */
	private void createChatInput() {
		pendingTask = new SendChatTask2(this);
		
		TextField.TextFieldStyle style =                      new TextField.TextFieldStyle(                         
				 ResourceManager.font20NoStroke,                                Color.WHITE,     
				 new NinePatchDrawable(                                        
						 new NinePatch(cursorTexture,  3, 3, 3, 3)), null,        
	            new NinePatchDrawable(                                        
	                         new NinePatch(boardTexture, 10, 10, 10, 10))           
				);
		
		chatInput =                                                                   
				                        new TextField("", style);
		chatInput.setOnscreenKeyboard(Util.myOnscreenKeyboard);
		chatInput.setMessageText(S.message_chatbox_begin);                           
		// 240x60 at x 120, between the back button at x 10 and the send button at x 369.
		chatInput.setSize(330.f-90, 60); 
		chatInput.setPosition(120, 10);                             
		
		//  Make input line work with Input
		chatInput.addListener(new ChatInputListener2(this));
		stage.addActor(chatInput);       
		
		
		chatPreview = new SmartTextField("", style);
		
		
		chatPreview.setOnscreenKeyboard(Util.myOnscreenKeyboard);
		
		chatPreview.setSize(960, 30);
		// Puts the 30-unit-high preview along the top edge: y = 640 - 30 = 610.
		chatPreview.setPosition(0, 640 - 1.0f * 30);
		stage.addActor(chatPreview);
		chatPreview.act(0);
		
		TextButton b  = UiFactory.createTextButton(                                        
		 		 S.online_chat_send,                                                          
            	 new 					              RunCallbackTask(this)) ;
		b.setSize(b.getWidth() * 0.9f, b.getHeight() * 1.f);
		// 330 + 24 + 15 = 369, just right of the input field's end at 360.
		b.setPosition(330 + 2 * 12 + 15, 5);
			stage.addActor(b);
			
		b = UiFactory.createTextButton(S.online_back, new BackTask(this));
		b.setSize	(b.getWidth() * 0.9f, b.getHeight() * 1.f);
		b.setPosition(10, 5);
		stage.addActor(b);
	}
	
	/**
	 * Loads four textures that dispose releases, creates the 960x640 stretched stage and puts it
	 * first among the input processors. It then builds the header, chat window, side panel and
	 * invite group in stage units, with y measured from the bottom.
	 */
	protected void createLayout() {
		hostListTexture = 	ResourceManager.createTextureSmoth	(	"data/component/host_list.png"								);
		hostListRegion = 	new TextureRegion(hostListTexture);
		backgroundTexture = ResourceManager.createTextureSmoth	(	"data/bg_selectlevel/background.jpg"						);
		boardTexture = 		ResourceManager.createTextureSmoth	(	"data/component/board_server_list.png"						);
		cursorTexture = 	ResourceManager.createTextureSmoth  ( 			"data/component/text_field_cursor.png"              );
		gemIconRegion = 	ResourceManager.iconAddGems;                                                                            
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		
		addInputProcessorFirst(stage);
		
		Image backgroundImage = new Image(backgroundTexture);
		backgroundImage.setSize(960, 640);
		stage.addActor(backgroundImage);
		
		// HEADER GROUP
		headerGroup = new Group();
		// 460x160, placed at the top of the stage: y = 640 - 160 = 480.
		headerGroup.setSize(480 - 10 * 2, 160);
		headerGroup.setPosition(0, 640 - headerGroup.getHeight());
		headerGroup.setColor(Color.BLACK);
		
		stage.addActor(headerGroup);
		
		float headerGroupY = headerGroup.getY();
		
		// Puts the rank images 10 units below the header's top edge.
		float headerY = headerGroup.getHeight() - (ResourceManager.rangeImages[0].getRegionHeight() + 10);
		float dataY = 0f;
		float dataX = 0f;
		
		Image rangeBorderImage = new Image(ResourceManager.rangeBorder);
		rangeBorderImage.setPosition(10, headerY);
		headerGroup.addActor(rangeBorderImage);
		
		dataX = rangeBorderImage.getX() + rangeBorderImage.getWidth() + 10;
		dataY = rangeBorderImage.getY() + rangeBorderImage.getHeight() - 30;
		
		rankImage = new Image(ResourceManager.rangeImages[Helper.convertExpToRange(Config.getOnlineExp())]);
		rankImage.setPosition(10, headerY);
		headerGroup.addActor(rankImage);
		
		Image flagImage;
		// A stored flag of -1 means no flag is drawn over the rank.
		if (Config.getUseFlag() != -1) {
			flagImage = new Image(ResourceManager.mTextureIconFlags[Config.getUseFlag()]);
			flagImage.setSize(rankImage.getWidth() / 4, rankImage.getHeight() / 4);
			flagImage.setPosition(rankImage.getX() + 12, rankImage.getY() + 15);
			headerGroup.addActor(flagImage);
		}
		
		// The exp-boost icon appears only when the stored multiplier is not 1.
		if (Config.getOnlineExpMultipler() != 1) {
			Image expBoostImage = new Image(ResourceManager.iconBoostExp);
			expBoostImage.setPosition(rankImage.getX() + (rankImage.getWidth() / 2), rankImage.getY());
			headerGroup.addActor(expBoostImage);
		}
		
		Label rangeTitle = new Label(S.range_titles[Helper.convertExpToRange(Config.getOnlineExp())], UiFactory.getLabelStyle20Nostroke());
		rangeTitle.setWidth(rangeBorderImage.getWidth());
		rangeTitle.setPosition(10, headerY - (rangeTitle.getHeight() + 30) + 25);
		rangeTitle.setColor(Color.YELLOW);
		rangeTitle.setWrap(true);
		rangeTitle.setAlignment(Align.center);
		headerGroup.addActor(rangeTitle);
		
		serverTimeLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		serverTimeLabel.setWidth(rangeBorderImage.getWidth());
		serverTimeLabel.setPosition(10 + 5, headerY - (serverTimeLabel.getHeight() + 30) - 20 + (S.EN ? 0 : 5));
		serverTimeLabel.setColor(Color.WHITE);
		serverTimeLabel.setAlignment(Align.left);
		headerGroup.addActor(serverTimeLabel);
		
		headerLabel = new Label(Config.getUsername(), UiFactory.getLabelStyle32Troke());
		headerLabel.setWrap(true);
		headerLabel.setPosition(dataX, dataY - 10);
		headerLabel.setAlignment(Align.left, Align.center);
		headerGroup.addActor(headerLabel);

		// headerLabel is reassigned here. The username label stays in the group, and from now on
		// the field refers to the level label, which places the bar and money icon.
		headerLabel = new Label(String.format("Lv %d", Helper.convertExpToLevel(Config.getOnlineExp())), UiFactory.getLabelStyle32Troke());
		headerLabel.setFontScale(0.8f);
		headerLabel.setPosition(dataX, dataY - headerLabel.getHeight() + 10f);
		headerLabel.setAlignment(Align.left, Align.center);
		headerGroup.addActor(headerLabel);
		
		int exp = Config.getOnlineExp();
		float percent;
		
		float posX = headerLabel.getX() + headerLabel.getWidth();
		float posY = headerLabel.getY() + 10f;
		
		// Progress inside the current level: with the previous level at 100, the next at 300 and
		// exp 150, percent is 50 / 200 = 0.25.
		int preLevelExp = Helper.getPreviousLevelExp(exp);
		int totalExp = Helper.getNextLevelExp(exp) - preLevelExp;
		percent = (float)(exp - preLevelExp) / (float)totalExp;
		
		Image bar = new Image(new NinePatch(ResourceManager.bar, 2, 2, 2, 2));
		bar.setColor(Color.GREEN);
		// 8 is Align.left, so the scale below grows from the bar's left end.
		bar.setAlign(8);
		bar.setPosition(posX, posY);
		bar.setSize(80, 20);
		// The 80-unit green bar is scaled by percent, 20 units at 0.25, while the unscaled barTop
		// frame below is drawn over it.
		bar.setScale(percent, 1);
		headerGroup.addActor(bar);
		
		bar = new Image(new NinePatch(ResourceManager.barTop, 2, 2, 2, 2));
		bar.setAlign(8);
		bar.setPosition(posX, posY);
		bar.setSize(80, 20);
		headerGroup.addActor(bar);
		
		Image money = new Image (ResourceManager.icon_money);
		money.setPosition(dataX - 10, headerLabel.getY() - money.getHeight() + 10);
		money.addListener(new BuyOnlineClickListener(this));
		headerGroup.addActor(money);
		
		float iconWidth = gemIconRegion.getRegionWidth();
		float iconHeight = gemIconRegion.getRegionHeight();
		
		TextButton gem = UiFactory.createTextButtonClick(iconWidth, iconHeight, "", gemIconRegion, gemIconRegion, new BuyOnlineTask(this));
		gem.setSize(iconWidth, iconHeight);
		gem.setPosition(money.getX() + money.getWidth() - 30, money.getY());
		headerGroup.addActor(gem);
		// The gem button keeps pulsing between 30 and 20 units, 0.8 seconds each way.
		gem.addAction(Actions.forever(Actions.sequence(
				Actions.sizeTo(30, 30, 0.8f), Actions.sizeTo(20, 20, 0.8f))));
		
		gemLabel = new Label("" + Config.getGem(), UiFactory.getLabelStyle32Troke());
		gemLabel.setAlignment(Align.left, Align.center);
		gemLabel.setPosition(gem.getX() + gem.getWidth() + 20, gem.getY() + 5);
		headerGroup.addActor(gemLabel);
		
		// CHAT WINDOW
		float chatWindowWidth = 460 - 20;
		float chatWindowHeight = 400 - 20;
		
		Group chatGroup = new Group();
		chatGroup.setSize(460, 400);
		// The 460x400 chat group sits directly under the header: y = 480 - 400 = 80. The window is
		// inset 10 units on each side.
		chatGroup.setPosition(10, headerGroupY - chatGroup.getHeight());
		stage.addActor(chatGroup);
		
		Image chatBoard = new Image(new NinePatch(boardTexture, 10, 10, 10, 10));
		chatBoard.setSize(chatGroup.getWidth(), chatGroup.getHeight());
		chatGroup.addActor(chatBoard);
		
		chatWindow = new Window("", UiFactory.getWindowStyle32Troke()); 
		chatWindow.setWidth(chatWindowWidth);
		chatWindow.setHeight(chatWindowHeight);
		chatWindow.setX((chatGroup.getWidth() - chatWindowWidth) / 2);
		chatWindow.setY((chatGroup.getHeight() - chatWindowHeight) / 2);
		chatGroup.addActor(chatWindow);
		
		chatTable = new Table();
		chatScroll = new ScrollPane(chatTable); 
		// Only vertical scrolling is allowed, so chat lines wrap to the width.
		chatScroll.setScrollingDisabled(true, false);
		
		chatWindow.add( chatScroll ).fill().expandY().center();
		
		// SIDE PANEL
		float playerListWindowWidth = 480 - 20;
		float playerListWindowHeight = 620 - 70;
		
		sidePanel = new Group();
		sidePanel.setSize(480, 620);
		// 480x620 panel at x 477, centred vertically: y = (640 - 620) / 2 = 10.
		sidePanel.setPosition(477, (640 - sidePanel.getHeight()) / 2);
		sidePanel.setZIndex(0);
		
		Image sidePanelBoard= new Image(new NinePatch(boardTexture, 10, 10, 10, 10));
		sidePanelBoard.setZIndex(1);
		sidePanelBoard.setSize(sidePanel.getWidth(), sidePanel.getHeight());
		sidePanelBoard.setPosition(sidePanel.getX(), sidePanel.getY());
		// The board image goes on the stage at the panel's position, before the panel, so it is
		// drawn behind the panel's children.
		stage.addActor(sidePanelBoard);
		
		stage.addActor(sidePanel);
		
		playerListWindow = new Window("", UiFactory.getWindowStyle32Troke());
		playerListWindow.setWidth(playerListWindowWidth);
		playerListWindow.setHeight(playerListWindowHeight);
		playerListWindow.setX((sidePanel.getWidth() - playerListWindowWidth) / 2);
		// y = 620 - 570 + 10 = 60, which leaves room under the list for the buttons placed at y 9.
		playerListWindow.setY(sidePanel.getHeight() - (playerListWindowHeight + 20) + 10);
		sidePanel.addActor(playerListWindow);
		
		playerTable = new Table();
		playerScroll = new ScrollPane(playerTable); 
		playerScroll.setScrollingDisabled(true, false);
		
		playerListWindow.add( playerScroll ).fill().expandY().center();
		
		// INVITATION GROUP
		inviteGroup = new Group();
		// Covers the same rectangle as the side panel and stays hidden until INVITE_SENT_OK.
		inviteGroup.setPosition(sidePanel.getX(), sidePanel.getY());
		inviteGroup.setSize(480, 620);
		inviteGroup.setVisible(false);
		stage.addActor(inviteGroup);
		
		Label waitForAnswerLabel = new Label(S.wait_for_invite_answer, UiFactory.getLabelStyle32Troke());
		// Centres the 400-wide label: x = 240 - 200 = 40, y = 310.
		waitForAnswerLabel.setPosition(480 / 2 - 200, 620 / 2);
		waitForAnswerLabel.setWidth(400);
		waitForAnswerLabel.setAlignment(Align.center);
		waitForAnswerLabel.setWrap(true);
		inviteGroup.addActor(waitForAnswerLabel);
		
		TextButton cancelInviteButton = UiFactory.createTextButton(S.cancel_invite, new ShowLobbyTask(this));
		cancelInviteButton.setPosition(480 / 2 - cancelInviteButton.getWidth() / 2, waitForAnswerLabel.getY() - waitForAnswerLabel.getHeight() - cancelInviteButton.getHeight() - 30);
		inviteGroup.addActor(cancelInviteButton);
	}
	
	/**
	 * Null or empty messages are dropped. Others become a 500-wide wrapped row on the board and
	 * are recorded in chatHistory.
	 */
	protected void addBoardMessage(String msg) {
		if (msg != null && !msg.equals("")) {
			Label msgLabel = new Label(msg, UiFactory.getLabelStyle20Nostroke());
			msgLabel.setAlignment(Align.left);
			msgLabel.setWrap(true);
			msgLabel.setWidth(500);
			playerTable.add(msgLabel).expandY().pad(10).width(500);
			playerTable.row();
			chatHistory.add(msg);
		}
	}
	
	/**
	 * Width and wrap are set before getPrefHeight is read, so the cell's height fits the wrapped
	 * lines at 440 units.
	 */
	protected void addColoredChatLine(String msg, float r, float g, float b) {
		Label msgLabel =                                                                 
				 	        		  new Label(msg, UiFactory.getLabelStyle20Nostroke());     
		msgLabel.setWidth(440);                                                          
		msgLabel.setWrap(true);                                                          
		msgLabel.setColor(r, g, b, 1);                                                   
		
		msgLabel.setAlignment(Align.left);                                                
		chatTable.add(msgLabel).padBottom(15).size(440, msgLabel.getPrefHeight());     
		chatTable.row();
	}
	protected boolean isLengthAtLeast(String str, int requiredLength) {
		return str.length() >= requiredLength;
	}
	/**
	 * substring throws when size exceeds the length; limitInputLength calls it only after
	 * isLengthAtLeast holds.
	 */
	protected String truncate(String str, int size) {
		return str.substring(0, size);
	}
	/**
	 * Needs headerGroup and sidePanel from createLayout. The shop button goes in the header's
	 * top-right corner with the upgrade button under it; refresh goes bottom right on the side
	 * panel and the Level and Time buttons bottom left.
	 */
	protected void createSideButtons()  
	{
		 float tempY = 0; 
		 float height = 0; 
		 float width= 0; 
		
		 width = ResourceManager.button_home_down.getRegionWidth() - 6;                                           
	     height = ResourceManager.button_home_down.getRegionHeight() - 6;  
		 vipShopButton =                                                                           
				 UiFactory.createTextButton("Vip Shop",                                               
						new UnbanCheckTask(this));                                      
		 vipShopButton.getLabel().setWrap(true);
		 vipShopButton.setSize(width, height);                                                   
		 // Right-aligned: x = 460 - width, 10 units below the header top.
		 vipShopButton.setPosition(headerGroup.getWidth() - width, headerGroup.getHeight() - (height + 10));                
		 headerGroup.addActor(vipShopButton);
		 
		 tempY = vipShopButton.getY();
		 
		 width = ResourceManager.button_upgrade_new_down.getRegionWidth();  
		 height = ResourceManager.button_upgrade_new_down.getRegionHeight(); 
		 
		 TextButton upgradeButton = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_upgrade_new_up, ResourceManager.button_upgrade_new_down, new OpenWaitingSceneTask(this));
		 upgradeButton.setSize(width, height);
		 upgradeButton.setPosition(headerGroup.getWidth() - width, tempY - height);
		 headerGroup.addActor(upgradeButton);
		 
		 TextButton refreshButton = UiFactory.createTextButton(S.online_refresh, 
		 		new RequestStartTask(this));
		 refreshButton.setSize(refreshButton.getWidth() * 0.9f, refreshButton.getHeight() * 0.7f);
		 
		 refreshButton.setPosition(sidePanel.getWidth() - 	(refreshButton.getWidth() + 9), 9);
		 sidePanel.addActor(refreshButton);  
		 
		 TextButton levelButton = UiFactory.createTextButton("Level", new ToggleStateTask (this));  
		 levelButton.setSize(levelButton.getWidth() * 0.7f, levelButton.getHeight() * 0.7f);
		 
		 levelButton.setPosition(9,  9);
		 sidePanel.addActor(levelButton);  
		 
		 TextButton timeButton = UiFactory.createTextButton("Time", new ToggleStateAltTask (this));  
		 timeButton.setSize(timeButton.getWidth() * 0.7f, timeButton.getHeight() * 0.7f);
		 timeButton.setPosition(levelButton.getWidth() + 9,  9);
		 sidePanel.addActor(timeButton);  
	}
	/**
	 * Leaves the lobby for the main menu and reports the back action as handled.
	 */
	@Override
	public boolean back() {
		Director.changeScene(new MainMenuScene());
		return true;
		
	}
	/**
	 * Puts the two tab buttons side by side across the panel's top edge, 10 units either side of
	 * its centre, each with an icon image and a label as children.
	 */
	protected void createTabs() {                                                   
		  					     
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.font = ResourceManager.font32NoStroke;

		float width = ResourceManager.button_board_online_down.getRegionWidth();
		float height = ResourceManager.button_board_online_down.getRegionHeight();
		
		playersTab = new TextButton(playersTabTitle, style);                         
		playersTab.addListener(new ClickDisableListener(this));                           
		playersTabIcon = new Image(ResourceManager.button_board_online_down);
		playersTab.addActor(playersTabIcon);  
		playersTab.setSize(width, height);
		playersTab.setPosition(sidePanel.getWidth() / 2 - (width + 10), sidePanel.getHeight() - 5);
		sidePanel.addActor(playersTab);
		
		playersTabLabel = new Label(playersTabTitle, UiFactory.getLabelStyle32Troke());
		playersTabLabel.setSize(width, height);
		playersTabLabel.setWrap(true);
		playersTabLabel.setY(height / 5);
		playersTabLabel.setAlignment(Align.center, Align.center);
		playersTab.addActor(playersTabLabel);
		
		width = ResourceManager.button_board_online_down.getRegionWidth();
		height = ResourceManager.button_board_online_down.getRegionHeight();

		chatTab = new TextButton(chatTabTitle, style);                                                                     
		chatTab.addListener(new ClickEnableListener(this));
		chatTabIcon = new Image(ResourceManager.button_board_online_down);
		chatTab.addActor(chatTabIcon);
		chatTab.setName(playersTabTitle);
		chatTab.setSize(width, height);
		chatTab.setPosition(10 + sidePanel.getWidth() / 2, sidePanel.getHeight() - 5);
		sidePanel.addActor(chatTab);
		
		chatTabLabel = new Label(chatTabTitle, UiFactory.getLabelStyle32Troke());
		chatTabLabel.setSize(width, height);
		chatTabLabel.setY(height / 5);
		chatTabLabel.setWrap(true);
		chatTabLabel.setAlignment(Align.center);
		chatTab.addActor(chatTabLabel);
	}      	    
	/**
	 * Shows the player list when showingPlayers is false and the chat otherwise, swapping which
	 * tab icon looks pressed. It reads showingPlayers but does not change it.
	 */
	protected void toggleTabs() {
		if (!showingPlayers) {
			((TextureRegionDrawable) chatTabIcon.getDrawable()).setRegion(ResourceManager.button_board_online_down);
			((TextureRegionDrawable) playersTabIcon.getDrawable()).setRegion(ResourceManager.button_board_online_up);			
			chatTable.setVisible(false);
			playerTable.setVisible(true);
			playerListWindow.setVisible(true);
			chatWindow.setVisible(false);
		} else {
			((TextureRegionDrawable) chatTabIcon.getDrawable()).setRegion(ResourceManager.button_board_online_up);
			((TextureRegionDrawable) playersTabIcon.getDrawable()).setRegion(ResourceManager.button_board_online_down);	
			chatTable.setVisible(true);
			playerTable.setVisible(false);
			playerListWindow.setVisible(false);
			chatWindow.setVisible(true);
		}
	}	
	/**
	 * The listener is removed first, so the connection stops handing messages to this scene before
	 * its actors and textures go away. The loading icon is cleared in case a board request was
	 * still pending.
	 */
	@Override
	public void dispose() {
		connection.removeListener(connectionListener);		
		
		cursorTexture.dispose();
		hostListTexture.dispose();
		boardTexture.dispose();
		backgroundTexture.dispose();
		stage.dispose();
		
		Director.showLoadingIcon = false;
	}
	/**
	 * Caps the input at 100 characters: a 105-character text is cut to its first 100, and both
	 * fields put the cursor at the end.
	 */
	protected void limitInputLength() {
		if (isLengthAtLeast(chatInput.getText(), 100)) {
			String s = truncate(chatInput.getText(), 100);
			chatInput.setText(s);
			chatPreview.setText(s);
			chatInput.setCursorPosition(100);
			chatPreview.setCursorPosition(100);
		}
	}
	/**
	 * Returns an empty string for empty input or the hint text. Otherwise it returns the player
	 * name prefix, ": " and the text, and clears the input.
	 */
	protected String takeChatInput() {
		String s = "";
		if (chatInput.getText() != null &&
		!chatInput.getText().equals("") &&
		!chatInput.getText().equals(S.message_chatbox_begin))
		{
			s = UiFactory.namePlayerSubString() + ": " + chatInput.getText() ;	
			chatInput.setText("");
		}
		return s;
	}
	@Override
	public void render() {
		stage.draw();
	} 
	
	/**
	 * The gem count is refreshed on every show. The ad scene opens only on the first show of every
	 * third instance: count 3 opens it, 4 does not.
	 */
	@Override
	public void show() {
		gemLabel.setText("" + Config.getGem());
		
		if (!sceneShown) {
			sceneShown = true;
			if (instanceCount % 3 == 0) {
				Director.setChildScene(new AdsScene());
			}
		}
		
		AudioManager.setMusic(ResourceManager.menuMusic);		
	}
	/**
	 * Each timer adds its interval back instead of resetting to it, which keeps the cadence
	 * steady. A frame fires each timer at most once, even when dt is longer than the interval.
	 */
	@Override
	public void update(float dt) {
		stage.act(dt);
		
		recentChatTimer -= dt;
		if (recentChatTimer <= 0) {
			recentChatTimer += recentChatInterval;
			pollRecentChats();
		}
		
		keepAliveTimer -= dt;
		if (keepAliveTimer <= 0) {
			keepAliveTimer += keepAliveInterval;
			// The server information request, sent every 60 seconds, keeps the connection alive.
			connection.sendTCP(Online.OnlineMessage.REQUEST_SERVER_ADDITIONAL_INFORMATION);
		}
	}
}
