/*
 * Builds a chat overlay over an open network connection: a dimmed board, a scrolling message
 * window, send and cancel buttons, a bottom input field and a top mirror bar. Outgoing text goes
 * from the field through takeInputText to the connection and the local table. Incoming ChatMessage
 * objects arrive through the listener and addMessage. The messages list is held by reference, so
 * what is added outlives this scene. The scene's own stage is drawn in render and advanced in
 * update.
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
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.common.SmartTextField;
import com.talvovex.teemo.common.Util;
import com.talvovex.teemo.specific.UiFactory;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

public class ChatScene extends ExtendedScene {


    /**
     * Package-private so SendMessageTask can send over it; the scene never closes it and only
     * removes its listener in dispose.
     */
    Connection connection = null;
    private Listener listener = null;



    private Stage stage = null;

    private Texture boardTexture = null;
    private Texture titleTexture = null;
    private Texture hostListTexture = null;
    private Texture fieldBgTexture = null;
    private Texture cursorTexture = null;

    private Group contentGroup = null;
    private Window chatWindow = null;
    private Table messageTable = null;

    /**
     * History list passed in by the caller; addMessage appends to it, showMessage does not.
     */
    private ArrayList<String> messages = null;

    private TextButton sendButton = null;



    /**
     * The order matters: initLayout sizes the board from boardTexture, initInput places the cancel
     * button on contentGroup, and loadHistory fills messageTable. The listener is attached last,
     * once the table exists.
     */
    public ChatScene(Connection connection, ArrayList<String> messages) {
        this.connection = connection;
        this.messages = messages;
        initTextures();
        initLayout();
        initInput();
        loadHistory();
        listener = new ChatMessageListener(this);
        connection.addListener(listener);
    }

    /**
     * Object sent and received over the connection; the no-argument constructor gives Kryo a way
     * to create instances while deserializing.
     */
    public static class ChatMessage {
        public String text;
        ChatMessage () {
            text = "";
        }
        public ChatMessage (String text) {
            this.text = text;
        }
    }

    protected void initTextures () {
        // Virtual screen of 960 by 640, stretched to the window; every position in this class is
        // in those units.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
        addInputProcessorFirst(stage);

        // Create texture
        boardTexture        = ResourceManager.createTextureSmoth("data/component/" + "board_host_list.png");
        titleTexture        = ResourceManager.createTextureSmoth("data/component/" + "chatbox_title.png");
        hostListTexture     = ResourceManager.createTextureSmoth("data/component/" + "host_list.png");
        // Loaded from the same file as hostListTexture but as a separate Texture, and disposed
        // separately in dispose.
        fieldBgTexture      = ResourceManager.createTextureSmoth("data/component/" + "host_list.png");
        cursorTexture      = ResourceManager.createTextureSmoth("data/component/" + "text_field_cursor.png");
    }

    /**
     * Shows a message and appends it to the shared history. Null or empty text is dropped before
     * either step. Both sent and received messages come through here, so they reappear in the next
     * ChatScene built with the same list.
     */
    protected void addMessage (String message) {
        if (message == null || message.equals("")) return;
        Label label = new Label(message, UiFactory.getLabelStyle20Nostroke());
        label.setAlignment(Align.left);
        label.setWrap(true);
        label.setWidth(500);
        // A fixed 500 width with wrapping breaks long messages into several lines instead of
        // widening the table.
        messageTable.add(label).expandY().pad(10.0f).width(500);
        messageTable.row();
        messages.add(message);
    }

    protected boolean isLongerThan (String input, int maxLength) {
        // Also true when the length equals maxLength, so a 100-character input goes through
        // truncate unchanged.
        return input.length() >= maxLength;
    }

    /**
     * input must have at least maxLength characters or substring throws; trimInput checks this
     * first through isLongerThan.
     */
    protected String truncate (String input, int maxLength) {
        return input.substring(0, maxLength);
    }

    protected void initLayout () {
        final float screenWidth = 960;
        final float screenHeight = 640;
        {
            Image image = new Image(ResourceManager.black);
            // Dims everything behind the chat to 80 percent black.
            image.addAction(Actions.alpha(0.8f));
            stage.addActor(image);
        }

        float contentWidth = boardTexture.getWidth();
        float contentHeight = boardTexture.getHeight();
        {
            contentGroup = new Group();
            contentGroup.setSize(contentWidth, contentHeight);

            // Centres the board on the 960 by 640 screen and lifts it 40 units. Example: a 700 by
            // 500 board sits at x 130 and y 70 + 40 = 110.
            contentGroup.setPosition((screenWidth - contentWidth) / 2,
                    (screenHeight - contentHeight) / 2 + 40);
            stage.addActor(contentGroup);
        }

        {
            Image image = new Image(boardTexture);
            contentGroup.addActor(image);
        }

        {
            Image image = new Image(titleTexture);
            image.setPosition(
                    (contentWidth - image.getWidth()) / 2,
                    contentHeight - image.getHeight());
            contentGroup.addActor(image);
        }

        {
            chatWindow = new Window("", UiFactory.getWindowStyle32Troke());
            chatWindow.setSize(602, 400);
            // 602 / 2 and 400 / 2 are integer divisions giving 301 and 200, which centre the 602
            // by 400 window on the board.
            chatWindow.setPosition(contentGroup.getWidth() / 2 - 602 / 2, contentGroup.getHeight() / 2 - 400 / 2);
            contentGroup.addActor(chatWindow);
        }


        messageTable = new Table();
        ScrollPane scrollPane = new ScrollPane(messageTable);
        // Vertical scrolling only, matching the fixed-width labels.
        scrollPane.setScrollingDisabled(true, false);

        chatWindow.add(scrollPane).expandY().bottom().padLeft(0).left();
    }

    /**
     * Same display as addMessage but does not add to the history. loadHistory uses it because
     * addMessage would append to the list while the for-each loop is iterating it, and the
     * iterator would throw ConcurrentModificationException.
     */
    protected void showMessage (String message) {
        if (message == null || message.equals("")) return;
        Label label = new Label(message, UiFactory.getLabelStyle20Nostroke());
        label.setAlignment(Align.left);
        label.setWrap(true);
        label.setWidth(500);
        messageTable.add(label).expandY().pad(10.0f).width(500);
        messageTable.row();
    }

    @Override
    public boolean back() {
        Director.closeChildScene();
        return true;
    }

    /**
     * Bottom input field; ChatInputListener3, trimInput and takeInputText read and change it.
     */
    TextField textField;
    /**
     * Full-width bar at the top of the stage that mirrors textField through syncFieldState and
     * trimInput.
     */
    SmartTextField smartInput;

    protected void initInput () {
        final float screenWidth = 960;
        final float screenHeight = 640;

        float btnWidth, btnHeight;
        {
            btnWidth = ResourceManager.button_send_down.getRegionWidth();
            btnHeight = ResourceManager.button_send_down.getRegionHeight();
            // One task shared by the send button and the Enter key in ChatInputListener3, kept in
            // sendAction.
            sendAction = new SendMessageTask(this);
            sendButton = UiFactory.createTextButtonClick(btnWidth, btnHeight, "",
                    ResourceManager.button_send_up,
                    ResourceManager.button_send_down,
                    sendAction);
            sendButton.setSize(btnWidth, btnHeight);
            // Sits 135 units in from the screen's right edge and 10 units above the bottom.
            sendButton.setPosition(960 - (sendButton.getWidth() + 135), 10);
            stage.addActor(sendButton);
        }

        // Cancel
        {
            // The cancel button is 10 units smaller than its texture each way and is pinned to the
            // board's top right, 30 units in.
            btnWidth = ResourceManager.button_cancel_down.getRegionWidth() - 10;
            btnHeight = ResourceManager.button_cancel_down.getRegionHeight() - 10;
            TextButton btn = UiFactory.createTextButtonClick(btnWidth, btnHeight, "",
                    ResourceManager.button_cancel_up,
                    ResourceManager.button_cancel_down,
                    new CloseChatTask(this));
            btn.setSize(btnWidth, btnHeight);
            btn.setPosition(contentGroup.getWidth() - (btn.getWidth() + 30), contentGroup.getHeight() - btnHeight);
            contentGroup.addActor(btn);
        }

        // The input bar is the host list texture shrunk by 60 and 20, centred horizontally, then
        // moved 60 units left and placed 10 units above the bottom.
        float contentWidth = hostListTexture.getWidth() - 60;
        float contentHeight = hostListTexture.getHeight() - 20;

        Group group = new Group();
        group.setSize(contentWidth, contentHeight);
        group.setPosition((screenWidth - contentWidth) / 2 - 60, 10);
        stage.addActor(group);

        Image image = new Image(hostListTexture);
        image.setSize(contentWidth, contentHeight);
        group.addActor(image);

        // White text, a nine-patch cursor with 3-unit borders, no selection drawable, and a
        // nine-patch background with 10-unit borders.
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle(
                ResourceManager.font20NoStroke,
                Color.WHITE,
                new NinePatchDrawable(new NinePatch(cursorTexture, 3, 3, 3, 3)),
                null,
                new NinePatchDrawable(new NinePatch(fieldBgTexture, 10,10,10,10))
        );

        String previousText = "";

        textField = new TextField(previousText, textFieldStyle);
        textField.setOnscreenKeyboard(Util.myOnscreenKeyboard);
        // The same placeholder string is treated as empty text by touchDown and takeInputText.
        textField.setMessageText(S.message_chatbox_begin);
        textField.setSize(contentWidth, contentHeight);
        textField.setPosition(0, 0);
        textField.addListener(new ChatInputListener3(this));

        group.addActor(textField);

        smartInput = new SmartTextField(previousText, textFieldStyle);
        smartInput.setOnscreenKeyboard(Util.myOnscreenKeyboard);
        smartInput.setSize(960, 30);
        // y = 640 - 30 = 610, so the 30-unit bar touches the top of the screen.
        smartInput.setPosition(0, 640 - 30);
        stage.addActor(smartInput);

        smartInput.act(0);
    }

    /**
     * Caps input at 100 characters in both fields. Example: 105 characters keep indexes 0 to 99,
     * and both cursors move to 100.
     */
    protected void trimInput () {
        String input = textField.getText();
        if (isLongerThan(input, 100)) {
            String output = truncate(input, 100);
            textField.setText(output);
            smartInput.setText(output);
            textField.setCursorPosition(100);
            smartInput.setCursorPosition(100);
        }
    }


    // Copies the chat field's state into the top input bar
    void syncFieldState (TextField field) {
        // The mirror always masks with '*', but masking only shows when textField itself is in
        // password mode.
        smartInput.setPasswordCharacter('*');
        smartInput.setPasswordMode(field.isPasswordMode());
        smartInput.setMessageText(field.getMessageText());
        smartInput.setText(field.getText());
        smartInput.setCursorPosition(field.getCursorPosition());
    }

    @Override
    public void dispose() {
        // The listener is removed first so the connection stops posting receive tasks for this
        // scene. Textures and the stage are freed before the base dispose.
        connection.removeListener(listener);
        boardTexture.dispose();
        titleTexture.dispose();
        hostListTexture.dispose();
        fieldBgTexture.dispose();
        cursorTexture.dispose();
        stage.dispose();
        super.dispose();
    }

    /**
     * Set in initInput, which also adds the key listener that runs it.
     */
    Runnable sendAction = null;

    /**
     * Returns the outgoing line and clears the field, or returns an empty string and leaves the
     * field alone when its text is null, empty or the placeholder. Example: "hi" becomes the
     * player name part, then " : ", then "hi".
     */
    protected String takeInputText () {
        String returnValue = "";
        if (textField.getText() == null
                || textField.getText().equals("")
                || textField.getText().equals(S.message_chatbox_begin)
                ) {
            //Nothing to do
        } else {
            returnValue = UiFactory.namePlayerSubString() + " : " + textField.getText();
            textField.setText("");
        }
        return returnValue;
    }

    protected void loadHistory() {
        for (String message : messages) {
            showMessage(message);
        }
    }

    @Override
    public void render() {
        // Draws only this scene's stage; update advances its actions by delta.
        stage.draw();
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
    }

}
