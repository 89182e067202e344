/*
 * A libGDX chat overlay that dims whatever is beneath it and shows a board holding a vertically
 * scrolling message list, with send, cancel and hidden refresh buttons, an input field near the
 * bottom and a mirrored input strip across the top. Construction has a fixed order: loadAssets
 * creates the stage and textures, buildLayout needs the board texture and creates the panel, and
 * buildControls places buttons relative to that panel. show starts a background fetch, update
 * advances stage actions (including a repeating five-second reload task on the panel), and render
 * only draws. The pending message list is shared with other threads, so every access should lock
 * on the list itself.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.common.SmartTextField;
import com.talvovex.teemo.common.Util;
import com.talvovex.teemo.specific.UiFactory;

import java.util.ArrayList;

public class LobbyScene2 extends ExtendedScene
{
    /**
     * Marks a message as sent by the local user; addColoredMessage removes every occurrence of it
     * from the text, not only the leading one, before colouring the label red.
     */
    public final static String RED_TAG = "[red]";
	/**
	 * A second input field sharing messageField's style, stretched across the top of the screen
	 * and kept in step by copyFrom and trimInput.
	 */
	SmartTextField chatInput;
    TextField messageField;
    private Stage stage = null;
    private Texture boardTexture = null;
    private Texture titleTexture = null;
    private Texture hostListTexture = null;
    private Texture fieldBgTexture = null;
    private Texture cursorTexture = null;
    private Group panel = null;
    private Window window = null;
    Table contentTable = null;
    /**
     * Guarded by synchronizing on the list object, as flushPendingMessages does.
     */
    ArrayList<String> pendingMessages = new ArrayList<String>();
    private TextButton sendButton = null;
    Runnable sendAction = null;
    ScrollPane scrollPane = null;
	
    public LobbyScene2()
    {
        // Order matters: buildLayout reads boardTexture and stage, and buildControls positions
        // buttons using panel.
        loadAssets();
        buildLayout();
        buildControls();
    }
    
    /**
     * Mirrors mode, hint, text and cursor from the given field, but always forces '*' as the
     * password character.
     */
    void copyFrom(TextField mf) {
		chatInput.setPasswordCharacter('*');
		chatInput.setPasswordMode(mf.isPasswordMode());
		chatInput.setMessageText(mf.getMessageText());
		chatInput.setText(mf.getText());
		chatInput.setCursorPosition(mf.getCursorPosition());
	}

    protected void loadAssets()
    {
        // Stretches a fixed 960x640 virtual area over the screen; every position below is in these
        // units.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 960.f, 640.f));
        addInputProcessorFirst(stage);
        boardTexture = ResourceManager.createTextureSmoth("data/component/" + "board_host_list.png");
        titleTexture = ResourceManager.createTextureSmoth("data/component/" + "chatbox_title.png");
        hostListTexture = ResourceManager.createTextureSmoth("data/component/" + "host_list.png");
        // Loads the same image as hostListTexture into a separate Texture, used only as the
        // nine-patch background, so each is disposed on its own.
        fieldBgTexture = ResourceManager.createTextureSmoth("data/component/" + "host_list.png");
        cursorTexture = ResourceManager.createTextureSmoth("data/component/" + "text_field_cursor.png");
    }

    protected void addLabel(String text)
    {
        if (text == null || text.equals("")) return;
        Label label = new Label(text, UiFactory.getLabelStyle20Nostroke());
        label.setAlignment(Align.left);
        label.setWrap(true);
        label.setWidth(500);
        // The fixed 500-unit cell width is what lets the wrapped label break lines.
        contentTable.add(label).expandY().pad(10).width(500);
        contentTable.row();
    }

    protected void startLoading(boolean needShowLoadingIcon, final boolean needScrollToBottom)
    {
        // The flag is cleared here only if starting the thread throws; dispose also clears it.
        Director.showLoadingIcon = needShowLoadingIcon;

        // Run the loading task on a new thread
        final Thread threadLoadMessages = new Thread(new FetchMessagesTask(this, needScrollToBottom));
        try
        {
            threadLoadMessages.start();
        }
        catch(Exception e)
        {
            Director.showLoadingIcon = false;
            if (Global.DEBUG) e.printStackTrace();
        }
    }

    protected boolean exceedsLength(String msg, int maxChar)
    {
        // Uses >=, so a message of exactly maxChar characters counts as too long; with 100, a
        // 100-character text is truncated to the same 100 characters.
        return msg.length() >= maxChar;
    }

    protected String truncate(String msg, int keepChar)
    {
        // keepChar must not exceed the string length or substring throws; trimInput only calls it
        // after exceedsLength confirms this.
        return msg.substring(0, keepChar);
    }

    protected void buildLayout()
    {
        Image image;
        (image = new Image(ResourceManager.black)).addAction(Actions.alpha(0.8f));
        stage.addActor(image);
        float groupWidth = boardTexture.getWidth();
        float groupHeight = boardTexture.getHeight();
        panel = new Group();
        panel.setSize(groupWidth, groupHeight);
        // Centres the board and lifts it 40 units; an 800x500 board lands at x=80, y=70+40=110.
        panel.setPosition((960.f - groupWidth) / 2, (640.f - groupHeight) / 2 + 40);
        stage.addActor(panel);
        image = new Image(boardTexture);
        panel.addActor(image);
        image = new Image(titleTexture);
        // Centres the title horizontally and aligns its top with the board's top edge.
        image.setPosition((groupWidth - image.getWidth()) / 2, groupHeight - image.getHeight());
        panel.addActor(image);
        window = new Window("", UiFactory.getWindowStyle32Troke());
        window.setSize(602, 400);
        window.setPosition(panel.getWidth() / 2 - window.getWidth() / 2, panel.getHeight() / 2 - window.getHeight() / 2);
        panel.addActor(window);
        contentTable = new Table();
        scrollPane = new ScrollPane(contentTable);
        // Only vertical scrolling is allowed; wrapped labels take care of width.
        scrollPane.setScrollingDisabled(true, false);
        // Bottom alignment keeps a short message list against the lower edge of the window.
        window.add(scrollPane).expandY().bottom().padLeft(0).left();
    }

    protected void addColoredMessage(String msg)
    {
        if (msg == null || msg.equals("")) return;
        boolean sentByMe = msg.startsWith(RED_TAG);
        String text = sentByMe ? msg.replace(RED_TAG, "") : msg; // remove marker
        Label label = new Label(text, UiFactory.getLabelStyle20Nostroke());
        label.setColor(sentByMe ? Color.RED : Color.WHITE);
        label.setAlignment(Align.left);
        label.setWrap(true);
        label.setWidth(500);
        contentTable.add(label).expandY().pad(10).width(500);
        contentTable.row();
    }
    
	@Override
	public boolean back() {
        // Hides the on-screen keyboard before closing so it does not remain over the parent scene.
        this.chatInput.getOnscreenKeyboard().show(false);
		Director.closeChildScene();
		// Returning true marks the back event as handled.
		return true;
	}
    
    protected void buildControls()
    {
        TextButton button;
        float buttonWidth = ResourceManager.button_send_down.getRegionWidth();
        float buttonHeight = ResourceManager.button_send_down.getRegionHeight();
        sendAction = new SendChatTask(this);
        sendButton = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
                ResourceManager.button_send_up, ResourceManager.button_send_down, sendAction);
        sendButton.setSize(buttonWidth, buttonHeight);
        // Puts the send button 135 units from the screen's right edge and 10 above its bottom.
        sendButton.setPosition(960 - (sendButton.getWidth() + 135), 10);
        stage.addActor(sendButton);
        // Cancel and refresh buttons are drawn 10 units smaller than their texture regions.
        buttonWidth = ResourceManager.button_cancel_down.getRegionWidth() - 10;
        buttonHeight = ResourceManager.button_cancel_down.getRegionHeight() - 10;
        button = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
                ResourceManager.button_cancel_up, ResourceManager.button_cancel_down,
                new BackChatTask(this));
        button.setSize(buttonWidth, buttonHeight);
        // Top-right of the panel with a 30-unit right margin.
        button.setPosition(panel.getWidth() - (button.getWidth() + 30), panel.getHeight() - buttonHeight);
        panel.addActor(button);
        buttonWidth = ResourceManager.button_refresh_down.getRegionWidth() - 10;
        buttonHeight = ResourceManager.button_refresh_down.getRegionHeight() - 10;
        button = UiFactory.createTextButtonClick(buttonWidth, buttonHeight, "",
                ResourceManager.button_refresh_up, ResourceManager.button_refresh_down,
                new ChatReloadTask(this));
        button.setSize(buttonWidth, buttonHeight);
        button.setPosition(panel.getWidth() / 2 - button.getWidth() / 2, -5);
        // The refresh button is built but hidden, so reloads come from the timed task instead.
        button.setVisible(false);
        panel.addActor(button);
        // Run a task every 5 seconds
        panel.addAction(Actions.forever(Actions.sequence(Actions.delay(5), Actions.run(new ChatLoadTask(this)))));
        // Build text field at the bottom
        float fieldWidth = hostListTexture.getWidth() - 60;
        float fieldHeight = hostListTexture.getHeight() - 20;
        Group group;
        (group = new Group()).setSize(fieldWidth, fieldHeight);
        // Centred horizontally, then shifted 60 units left, 10 units above the bottom.
        group.setPosition((960.f - fieldWidth) / 2 - 60, 10);
        stage.addActor(group);
        Image image;
        image = new Image(hostListTexture);
        image.setSize(fieldWidth, fieldHeight);
        group.addActor(image);
        TextField.TextFieldStyle style;
        (style = new TextField.TextFieldStyle())
                .font = ResourceManager.font20NoStroke;
        style.fontColor = Color.WHITE;
        // Three-pixel borders on each side let the cursor image stretch to the font height.
        style.cursor = new NinePatchDrawable(new NinePatch(cursorTexture, 3, 3,
                3, 3));
        // No selection drawable, so selected text gets no highlight.
        style.selection = null;
        style.background = new NinePatchDrawable(new NinePatch(fieldBgTexture,
                10, 10, 10, 10));
        messageField = new TextField("", style);
        messageField.setOnscreenKeyboard(Util.myOnscreenKeyboard);
        messageField.setMessageText(S.message_chatbox_begin);
        messageField.setSize(fieldWidth, fieldHeight);
        messageField.setPosition(0, 0);
        messageField.addListener(new ChatInputListener(this));
        group.addActor(messageField);
        
        // Reuses the same style object, so any later change to style affects both fields.
        chatInput = new SmartTextField("", style);
        chatInput.setOnscreenKeyboard(Util.myOnscreenKeyboard);
        
        chatInput.setSize(960.f, 30);
        // Places the 30-unit-tall strip flush with the top of the 640-unit stage.
        chatInput.setPosition(0, 640 - 30);
        stage.addActor(chatInput);
        
        // Runs one act pass with zero elapsed time before the first frame.
        chatInput.act(0);
        
    }

    protected void trimInput()
    {
        // Caps input at 100 characters and writes the cut text and cursor into both fields so they
        // stay identical.
        if (exceedsLength(messageField.getText(), 100))
        {
            String msg = truncate(messageField.getText(), 100);
            messageField.setText(msg);
            chatInput.setText(msg);
            messageField.setCursorPosition(100);
            chatInput.setCursorPosition(100);
        }
    }

    @Override
    public void dispose()
    {
        Director.showLoadingIcon = false;
        // Disposes only the textures this scene created; the stage is disposed after them, then
        // the base scene.
        boardTexture.dispose();
        titleTexture.dispose();
        hostListTexture.dispose();
        fieldBgTexture.dispose();
        cursorTexture.dispose();
        stage.dispose();
        super.dispose();
    }

    protected void flushPendingMessages()
    {
        synchronized (pendingMessages)
        {
            // Walks the list from the end, so the last entry becomes the top row: for [a, b, c]
            // the rows read c, b, a. Entries are read, not removed.
            for (int i = pendingMessages.size() - 1; i >= 0; i--)
            {
                addColoredMessage(pendingMessages.get(i));
            }
        }
    }

    @Override
    public void render()
    {
        stage.draw();
    }

    @Override
    public void show()
    {
        // Shows the loading icon and requests a scroll to the newest messages.
        startLoading(true, true);
        super.show();
    }

    @Override
    public void update(float deltaTime)
    {
        // Advancing the stage also drives the panel's repeating five-second ChatLoadTask; without
        // update calls no reloads happen.
        stage.act(deltaTime);
    }
}
