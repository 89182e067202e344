/*
 * Pre-battle screen where the player picks a map, a gem bet and two options that are shared with
 * the peer. Every local choice edits the deal field and is sent as a copy through the
 * PreBattleHandler, while BattleMessageListener writes the peer's deals back into the same field
 * and widgets. The constructor must build the stage and textures, then the layout, buttons and map
 * grid, and only then the bet rows, because each step uses textures, tables or windows made
 * earlier. Once the peer reports ready, resetSelections strips the click listeners so the choices
 * can't be touched.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

public class BettingScene extends ExtendedScene {
  /**
   * Hooks the scene relies on. checkSendDeal gates bet changes, processDeal receives every deal
   * (local copies and received ones), and sendDeal transmits a copy. back calls quitAfterReady
   * when readyToQuit is set.
   */
  public static interface PreBattleHandler {
    void sendDeal(Connection connection, Online.PreBattleDeal deal);

    boolean checkSendDeal();

    boolean checkReady();

    void processDeal(Online.PreBattleDeal deal);

    void quitAfterReady();

    void run(Connection connection);
  }

  /**
   * Bet choices in gems, one checkbox row each; the first, 0, is the starting selection.
   */
  private static final int[] BET_AMOUNTS = new int[] { 0, 5, 10, 20, 50 };

  /**
   * Holds only the bet-amount buttons; the two option checkboxes are kept separately, so
   * setBetGems and getSelectedBet never see them.
   */
  private ArrayList<BetButton> betOptions = new ArrayList<BetButton>();
  /**
   * Every option label, kept so resetSelections can strip their click listeners.
   */
  private ArrayList<Label> optionLabels = new ArrayList<Label>();
  private Window leftWindow = null;
  private Table betTable = null;
  private Group leftGroup = null;
  private Group titleGroup = null;
  private Label titleLabel = null;
  private Stage stage = null;
  private Window mapWindow = null;
  private Texture[] mapTextures = null;
  private Texture frameTexture = null;
  private Texture hostBoardTexture = null;
  private Texture mapTitleTexture = null;
  private Texture backgroundTexture = null;
  private Texture chatTexture = null;

  private Group rightGroup = null;
  private TextureRegion selectedRegion = null;
  /**
   * Package-visible so the helper listeners and tasks in this package can reach the handler,
   * connection, deal and checkboxes.
   */
  PreBattleHandler handler = null;
  Connection connection = null;

  /**
   * The wrapped listener actually registered on the connection, kept so dispose removes that same
   * instance; it stays null when no connection was given.
   */
  private Listener connectionListener = null;

  private Array<MapCard> mapCards = new Array<BettingScene.MapCard>();

  private Label chatLabel = null;

  // buttons
  TextButton readyButton;

  // mapIndex cho tung map
  private int[] mapIndexes = new int[] { 0, 1, 2, 3, 4, 5 };

  // chat, history chat trong tran
  ArrayList<String> chatHistory = new ArrayList<String>();

  /**
   * When true, back notifies the handler through quitAfterReady before leaving.
   */
  boolean readyToQuit = false;

  private Texture boardTexture;

  /**
   * The current deal: local actions edit it and send copies, and received deals are copied into
   * it.
   */
  Online.PreBattleDeal deal = new Online.PreBattleDeal();

  Label gemLabel = null;

  BetButton notUseGemsBox = null;

  BetButton sameFullUpgradesBox = null;

  /*
   * Hieu ung lac nut ready
   */
  final void bounceReadyButton() {
    // Loops without end: up 10 units in 0.5 s and back down, a one-second cycle.
    readyButton.addAction(Actions.forever(
        Actions.sequence(
            Actions.moveBy(0, 10, 0.5f),
            Actions.moveBy(0, -10, 0.5f))));
  }

  /**
   * enableSameFullUpgradesOption only decides whether the same-full-upgrades checkbox can change;
   * when false its label is greyed and clicks show a message instead.
   */
  public BettingScene(Connection connection,
      PreBattleHandler handler, boolean enableSameFullUpgradesOption) {
    this.connection = connection;
    this.handler = handler;

    // setup UI
    initStage();

    // Creates betTable and mapWindow, which the map grid and the bet rows below fill.
    initLayout();

    initButtons();

    initMapGrid();

    // One checkbox row per amount. For 20, the label is 20 joined to S.TITLE_GEM_BETTING, and
    // clicking runs a task that bets 20.
    for (int i = 0; i < BET_AMOUNTS.length; i++) {
      final int betGems = BET_AMOUNTS[i];
      String gemString = betGems + S.TITLE_GEM_BETTING;
      addBetOption(gemString, new BettingOptionTask(this, betGems), betGems);
    }

    {
      Runnable onClick = new NotUseGemsToggleTask(this);
      // Uses betAmount -1 and is not added to betOptions, so bet selection never touches this box;
      // its label shares the same toggle action.
      notUseGemsBox = new BetButton(ResourceManager.button_checkbox_up,
          ResourceManager.button_checkbox_down, onClick, -1, false);
      betTable.add(notUseGemsBox).pad(20, 20, 5, 5);

      Label label = new Label(S.not_use_gems, UiFactory.getLabelStyle20Nostroke());
      label.setAlignment(Align.left);
      label.addListener(new NotUseGemsLabelClickListener(this, onClick));
      optionLabels.add(label);
      betTable.add(label).align(Align.left).padTop(15).padLeft(10);

      betTable.row();
    }

    {
      Runnable onClick = new SameFullUpgradesToggleTask(this,
          enableSameFullUpgradesOption);
      sameFullUpgradesBox = new BetButton(ResourceManager.button_checkbox_up,
          ResourceManager.button_checkbox_down, onClick, -1, false);
      betTable.add(sameFullUpgradesBox).pad(5).padLeft(20);

      Label label = new Label(S.same_full_upgrades, UiFactory.getLabelStyle20Nostroke());
      // Only the label is greyed; the box still accepts clicks, which then just show the disabled
      // message.
      if (!enableSameFullUpgradesOption) {
        label.setColor(0.4f, 0.4f, 0.4f, 1);
      }
      label.setAlignment(Align.left);
      label.addListener(new RunOnClickListener(this, onClick));
      optionLabels.add(label);
      betTable.add(label).align(Align.left).padLeft(10);

      betTable.row();
    }

    // default
    selectMap(0);
    // Starting state is map 0, bet 0 and not-use-gems cleared; these calls only set local fields
    // and widgets and send nothing.
    setBetGems(BET_AMOUNTS[0]);
    notUseGemsBox.deselect();
  }

  protected void initStage() {
    // Fixed 960 by 640 virtual size stretched to the screen; all layout numbers below are in these
    // units.
    stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
    addInputProcessorFirst(stage);

    // One texture per map index, loaded from mapmultiplayer0.jpg to mapmultiplayer5.jpg;
    // initMapGrid reads this array by the same index.
    mapTextures = new Texture[mapIndexes.length];
    for (int i = 0; i < mapIndexes.length; i++) {
      mapTextures[i] = ResourceManager
          .createTextureSmoth("data/component/mapmultiplayer" + i + ".jpg");
    }

    boardTexture = ResourceManager
        .createTextureSmoth("data/component/board_server_list.png");

    frameTexture = ResourceManager
        .createTextureSmoth("data/component/frame_select_map.png");

    chatTexture = ResourceManager
        .createTextureSmoth("data/component/host_list.png");

    mapTitleTexture = ResourceManager.createTextureSmoth("data/component/select_map_title.png");
    hostBoardTexture = ResourceManager.createTextureSmoth("data/component/board_host_list.png");

    backgroundTexture = ResourceManager
        .createTextureSmoth("data/lvl3.jpg");

    // Shared by every map card as its highlight overlay.
    selectedRegion = new TextureRegion(frameTexture);
  }

  /**
   * Stores the index in the deal and highlights only the card with that index; an index no card
   * has leaves none highlighted. Cancelling each card's listener drops any press in progress, so a
   * card held down when a deal arrives does not complete a click.
   */
  protected void selectMap(int mapIndex) {
    deal.mapIndex = mapIndex;
    for (MapCard card : mapCards) {
      card.setHighlighted(false);

      if (mapIndex == card.mapIndex) {
        card.setHighlighted(true);
      }

      card.getClickListener().cancel();
    }
  }

  protected void showChat(String message) {
    chatLabel.setText(message);
  }

  /**
   * Adds one row: a checkbox, then a label whose click runs the same action. The button's
   * betAmount is the value setBetGems matches against.
   */
  protected void addBetOption(String title, Runnable action, int betGems) {
    BetButton option = new BetButton(
        ResourceManager.button_checkbox_up,
        ResourceManager.button_checkbox_down, action, betGems, true);
    betOptions.add(option);
    betTable.add(option).pad(6).padLeft(20);

    Label label = new Label(title, UiFactory.getLabelStyle20Nostroke());
    label.setAlignment(Align.left);

    label.addListener(new BettingLabelClickListener(this, action));
    optionLabels.add(label);

    betTable.add(label).align(Align.left).padLeft(10);
    betTable.row();
  }

  protected void initLayout() {
    // @formatter:off
    // Setup background: 960 x 640
    // 5px - 253 (Betting Value window) 
    // 602 (Map window)
    // 5px - 40px (Ready)
    // @formatter:on

    {
      Image img = new Image(backgroundTexture);
      img.setSize(960, 640);
      stage.addActor(img);
    }

    float LEFT_AREA_WIDTH = 253;
    float LEFT_AREA_HEIGHT = 487;
    float RIGHT_AREA_WIDTH = 602;
    float RIGHT_AREA_HEIGHT = 490;

    float LEFT_AREA_X = 5;
    // The right area starts at 5 + 253 - 10 = 248, overlapping the left board by 10 units.
    float RIGHT_AREA_X = LEFT_AREA_X + LEFT_AREA_WIDTH - 10;

    // left
    {
      leftGroup = new Group();
      leftGroup.setSize(LEFT_AREA_WIDTH, LEFT_AREA_HEIGHT);
      // Centres the 487-high board vertically, then lifts it by 40: (640 - 487) / 2 + 40 = 116.5.
      leftGroup.setPosition(LEFT_AREA_X, ((640 - LEFT_AREA_HEIGHT) / 2) + 40);
      stage.addActor(leftGroup);

      Image img = new Image(new NinePatch(boardTexture, 10, 10, 10, 10));
      img.setSize(LEFT_AREA_WIDTH, LEFT_AREA_HEIGHT);
      leftGroup.addActor(img);

      Image buttonTitle = new Image(ResourceManager.button_title_list);
      buttonTitle.setSize(LEFT_AREA_WIDTH, buttonTitle.getHeight());

      titleGroup = new Group();
      titleGroup.setSize(LEFT_AREA_WIDTH - 10, buttonTitle.getHeight());
      // The title sits 25 units above the board's top edge: y = 487 - title height + 25.
      titleGroup.setPosition((LEFT_AREA_WIDTH - buttonTitle.getWidth())
          / 2, LEFT_AREA_HEIGHT - buttonTitle.getHeight() + 25);
      titleGroup.addActor(buttonTitle);
      leftGroup.addActor(titleGroup);

      titleLabel = new Label(
          S.TITLE_GEM_CHECKBOX_,
          UiFactory.getLabelStyle32Troke());
      titleLabel.setSize(titleGroup.getWidth(), titleGroup.getHeight());
      titleLabel.setWrap(true);
      titleLabel.setY(titleGroup.getHeight() / 5);
      titleLabel.setAlignment(Align.center, Align.center);
      titleGroup.addActor(titleLabel);

      Image moneyImage = new Image(ResourceManager.icon_money);
      moneyImage.setPosition(25, -40);
      moneyImage.setScale(0.6f);
      titleGroup.addActor(moneyImage);

      gemLabel = new Label(String.valueOf(Config.getGem()),
          UiFactory.getLabelStyle20Nostroke());
      gemLabel.setPosition(moneyImage.getX() + 60, moneyImage.getY() + 8);
      titleGroup.addActor(gemLabel);

      leftWindow = new Window("", UiFactory.getWindowStyle32Troke());
      leftWindow.setWidth(280);
      leftWindow.setHeight(450);
      // The 280 by 450 window is wider than the 253 board, so x = (253 - 280) / 2 = -13.5 and y =
      // (487 - 450) / 2 = 18.5 centre it on the board.
      leftWindow.setX((LEFT_AREA_WIDTH - 280) / 2);
      leftWindow.setY((LEFT_AREA_HEIGHT - 450) / 2);
      leftGroup.addActor(leftWindow);

      betTable = new Table();
      betTable.setWidth(280);

      ScrollPane scrollPane = new ScrollPane(betTable);
      // Vertical scrolling only, so a long bet list scrolls down instead of widening.
      scrollPane.setScrollingDisabled(true, false);
      leftWindow.add(scrollPane)
          .fill()
          .expandY()
          .center()
          .pad(50, -20, 0, 0);
    }

    // right
    {
      float w = hostBoardTexture.getWidth();
      float h = hostBoardTexture.getHeight();

      rightGroup = new Group();
      rightGroup.setSize(w, h);
      // The board keeps its texture's own size and is centred vertically, raised 40 like the left
      // area.
      rightGroup.setPosition(RIGHT_AREA_X, (640 - h) / 2 + 40);
      stage.addActor(rightGroup);

      Image hostBoardImage = new Image(hostBoardTexture);
      rightGroup.addActor(hostBoardImage);

      Image mapTitleImage = new Image(mapTitleTexture);
      mapTitleImage.setPosition(
          (w - mapTitleImage.getWidth()) / 2,
          h - mapTitleImage.getHeight());
      rightGroup.addActor(mapTitleImage);

      mapWindow = new Window("", UiFactory.getWindowStyle32Troke());
      mapWindow.setWidth(RIGHT_AREA_WIDTH);
      mapWindow.setHeight(RIGHT_AREA_HEIGHT);
      mapWindow.setPosition(
          (w - RIGHT_AREA_WIDTH) / 2,
          (h - RIGHT_AREA_HEIGHT) / 2);
      rightGroup.addActor(mapWindow);
    }
  }

  /**
   * Stores the amount, clears every bet button, then selects any button whose amount matches. An
   * amount not in BET_AMOUNTS leaves none selected, and getSelectedBet then returns -1. Sends
   * nothing.
   */
  public void setBetGems(int betGems) {
    deal.bettingGems.set(betGems);

    clearBetSelections();

    for (BetButton btn : betOptions) {
      if (btn.getBetAmount() == betGems) {
        btn.select();
      }
    }
  }

  @Override
  public boolean back() {
    // quitAfterReady runs only after the ready state was set and a handler exists.
    if (readyToQuit && handler != null) {
      handler.quitAfterReady();
    }

    // Tells the peer before leaving for the lobby.
    connection.sendTCP(Online.OnlineMessage.PRE_BATTLE_CANCELLED);

    // The lobby gets the same connection.
    Director.changeScene(new OnlineLobbyScene(connection));

    return true;
  }

  /**
   * Lays the six map cards in a scrolling table; clicking a card runs a SendDealRunnable for its
   * index.
   */
  protected void initMapGrid() {
    Table table = new Table();

    for (int i = 0; i < mapIndexes.length; i++) {
      // Breaks the row at index 6 / 2 = 3, giving two rows of three.
      if (i == mapIndexes.length / 2) { // chia 2 dong
        table.row();
      }
      float w = mapTextures[i].getWidth();
      float h = mapTextures[i].getHeight();

      // The card's index equals its position i, matching the value selectMap compares.
      MapCard img = new MapCard(i, new TextureRegion(mapTextures[i]), selectedRegion,
          new SendDealRunnable(this, i));

      table.add(img)
          .center()
          .fill()
          .size(w, h)
          .spaceRight(10)
          .spaceBottom(10);

      mapCards.add(img);
    }

    ScrollPane scrollPane = new ScrollPane(table);
    // Horizontal scrolling only, for a grid wider than the window.
    scrollPane.setScrollingDisabled(false, true);

    mapWindow.add(scrollPane)
        .fill()
        .expandX();
  }

  protected void initButtons() {
    {
      float w = ResourceManager.button_ready_down.getRegionWidth();
      float h = ResourceManager.button_ready_down.getRegionHeight();
      readyButton = UiFactory.createTextButtonClick(w, h,
          "",
          ResourceManager.button_ready_up,
          ResourceManager.button_ready_down,
          new ReadyCheckRunnable(this));
      readyButton.setSize(w, h);
      // Ready button at the bottom right, 10 units from the edge; the back button mirrors it at
      // the bottom left.
      readyButton.setPosition(960 - (w + 10), 5);
      stage.addActor(readyButton);
    }

    {
      float w = ResourceManager.buttonBack_down.getRegionWidth();
      float h = ResourceManager.buttonBack_down.getRegionHeight();

      TextButton backBtn = UiFactory.createTextButtonClick(w, h, "",
          ResourceManager.buttonBack_up,
          ResourceManager.buttonBack_down,
          new BackRunnable(this));
      backBtn.setSize(w, h);
      backBtn.setPosition(10, 5);
      stage.addActor(backBtn);
    }

    {
      float w = chatTexture.getWidth();
      // The chat frame is drawn 20 units shorter than its texture and placed at (120, 5).
      float h = chatTexture.getHeight() - 20;

      Group chatGroup = new Group();
      stage.addActor(chatGroup);

      Image img = new Image(chatTexture);
      img.setSize(w, h);
      chatGroup.setSize(w, h);
      chatGroup.addActor(img);

      chatGroup.setPosition(120, 5);

      // label hien thi chat trong frame
      chatLabel = new Label(S.massage_button_chat,
          UiFactory.getLabelStyle20Nostroke());
      chatLabel.setWidth(img.getWidth() - 50);
      chatLabel.setWrap(true);
      chatLabel.setAlignment(Align.center);
      chatLabel.setPosition(
          (img.getWidth() - chatLabel.getWidth()) / 2,
          (img.getHeight() - chatLabel.getHeight()) / 2);

      chatGroup.addActor(chatLabel);

      // mo man hinh chat
      img.addListener(new OpenChildSceneListener(this));
    }

    // subscribe battle scene events
    {
      // BattleMessageListener is wrapped so peer messages run on the update thread where the stage
      // acts. Without a connection nothing is registered and connectionListener stays null.
      Listener listener = new BattleMessageListener(this);

      if (connection != null) {
        connection.addListener(connectionListener = new PostToUpdateListener(this, listener));
      }
    }
  }

  @Override
  public void dispose() {
    // Removing the listener first stops peer messages from reaching a disposed scene.
    if (connectionListener != null) {
      connection.removeListener(connectionListener);
    }

    // Only textures created in initStage are disposed; regions taken from ResourceManager are left
    // alone.
    for (int i = 0; i < mapTextures.length; i++) {
      mapTextures[i].dispose();
    }

    boardTexture.dispose();

    frameTexture.dispose();
    chatTexture.dispose();
    mapTitleTexture.dispose();
    backgroundTexture.dispose();
    hostBoardTexture.dispose();

    stage.dispose();
  }

  /**
   * Called when the peer is ready. Removes click listeners from map cards, bet buttons, option
   * labels and both checkboxes, so touch can no longer change choices; received deals can still
   * update the widgets.
   */
  public void resetSelections() {
    for (MapCard img : mapCards) {
      img.detachClickListener();
    }

    for (BetButton btn : betOptions) {
      btn.detachClickListener();
    }

    for (Label l : optionLabels) {
      for (EventListener ev : l.getListeners()) {
        l.removeListener(ev);
      }
    }

    notUseGemsBox.detachClickListener();
    sameFullUpgradesBox.detachClickListener();
  }

  protected void clearBetSelections() {
    for (BetButton button : betOptions) {
      if (button.isSelected()) {
        button.deselect();
      }
    }
  }

  /**
   * Returns the amount of the first selected bet button, or -1 if none is selected; the option
   * checkboxes are not counted.
   */
  public int getSelectedBet() {
    for (BetButton button : betOptions) {
      if (button.isSelected()) {
        return button.getBetAmount();
      }
    }

    return -1;
  }

  @Override
  public void render() {
    stage.draw();
  }

  @Override
  public void show() {
    // Restores the last chat line, or the default prompt when none arrived, and re-reads the gem
    // count each time the scene is shown.
    if (chatHistory.size() > 0) {
      chatLabel.setText(chatHistory.get(chatHistory.size() - 1));
    } else {
      chatLabel.setText(S.massage_button_chat);
    }

    gemLabel.setText(String.valueOf(Config.getGem()));

    super.show();
  }

  @Override
  public void update(float delta) {
    // update advances actions and render only draws, so the ready bounce moves only through
    // update.
    stage.act(delta);
  }

  // Cau truc du lieu lam map
  public class MapCard extends TextButton {
    // highlight khi select, ta se add overlay
    private Image overlay = null;

    Runnable onSelect = null;

    public int mapIndex = 0;
    /**
     * Kept so detachClickListener removes exactly the listener that attachClickListener added.
     */
    ClickListener clickListener = null;
    private TextureRegion highlightRegion;

    /**
     * The highlight overlay is a child image, hidden until setHighlighted(true), and drawn over
     * the normal map image.
     */
    public MapCard(int mapIndex, TextureRegion normalRegion,
        TextureRegion highlightRegion, Runnable onSelect) {

      super("", UiFactory.createTextbuttonStyle(normalRegion, normalRegion));

      this.highlightRegion = highlightRegion;

      this.onSelect = onSelect;
      this.mapIndex = mapIndex;

      initOverlay();
      attachClickListener();
    }

    protected void initOverlay() {
      overlay = new Image(highlightRegion);
      overlay.setVisible(false);
      addActor(overlay);
    }

    public void setHighlighted(boolean highlighted) {
      overlay.setVisible(highlighted);
    }

    public void detachClickListener() {
      removeListener(clickListener);
    }

    protected void attachClickListener() {
      addListener(clickListener = new PanelButtonListener(this));
    }

  }

  // Cau truc du lieu lam nut bet gems
  public class BetButton extends Image {
    /**
     * BetButton is an Image whose region swaps between normal and selected art; select and
     * deselect change only the picture and the flag, and never run onSelect.
     */
    private TextureRegion selectedRegion;
    private TextureRegion normalRegion;
    final BettingScene scene = BettingScene.this;
    boolean selected = false;
    Runnable onSelect = null;

    private int betAmount = -1;
    private ClickListener clickListener = null;

    public BetButton(TextureRegion normalRegion, TextureRegion selectedRegion,
        Runnable onSelect, int betAmount, boolean getClosestWhenClick) {

      super(normalRegion);

      this.selectedRegion = selectedRegion;
      this.normalRegion = normalRegion;

      // betAmount is -1 for the two option checkboxes.
      this.betAmount = betAmount;
      this.onSelect = onSelect;
      this.setName("kestrel");

      addListener(clickListener = new DialogButtonListener(this, getClosestWhenClick));
    }

    public void detachClickListener() {
      if (clickListener != null) {
        removeListener(clickListener);
      }
    }

    /**
     * The cast holds because Image(TextureRegion) wraps the region in a TextureRegionDrawable, one
     * per button, so swapping the region affects this button only.
     */
    public void select() {
      ((TextureRegionDrawable) getDrawable()).setRegion(selectedRegion);
      selected = true;
    }

    public void deselect() {
      ((TextureRegionDrawable) getDrawable()).setRegion(normalRegion);

      selected = false;
    }

    public boolean isSelected() {
      return selected;
    }

    public int getBetAmount() {
      return betAmount;
    }
  }
}
