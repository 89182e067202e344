/*
 * Builds scene2d buttons, labels, shop items and matchmaking list rows from textures and fonts
 * held in ResourceManager, and caches shared styles in static fields. init() fills those fields
 * and must run before the style getters, or before createTextButton and the row builders that rely
 * on them, since until then the getters return null. The other builders call
 * createTextbuttonStyle, which makes a new style on every call. Click, touch and key callbacks are
 * optional Runnables wrapped in ClickListener subclasses.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;

public class UiFactory {
	/**
	 * Shared style for plain buttons: 10-pixel nine-patch borders over ResourceManager.button[0]
	 * for up and button[1] for down. Null until init() runs.
	 */
	private static TextButtonStyle textButtonStyle = null;
	/**
	 * lableStyle and mLabelstype32 are separate instances built from the same font32Stroke in
	 * white.
	 */
	private static LabelStyle lableStyle = null;
	private static LabelStyle labelStyle = null;
	private static LabelStyle mLabelstype32;
	private static LabelStyle mLabelstypeNo32;
	/**
	 * Window style whose only setting is the title font, assigned in init().
	 */
	private static WindowStyle stypeWindow = null;

	/**
	 * Create a simple button.
	 * 
	 * @param text
	 *            button text
	 * @param task
	 *            run on click, may be null
	 */
	public static TextButton createTextButton(String text,final Runnable task) {
		// All buttons made here share the one cached style object, so changing that object changes
		// every such button.
		TextButton btn = new TextButton(text, getTextButtonStyleFontUI());
		if (task != null) {
			btn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					task.run();
				}
			});
		}
		return btn;
	}

	public static TextButton createTextButtonClick(final float width, float height, String text, TextureRegion picUp, TextureRegion picDown,
			final Runnable runnable) {
		// The width and height arguments are not applied here, so callers size the button
		// themselves, as groupInShop does.
		TextButton button = new TextButton(text, createTextbuttonStyle(picUp, picDown));
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The task runs before ClickListener's own click handling, and a null task is
				// allowed.
				if (runnable != null) {
					runnable.run();
				}
				super.clicked(event, x, y);
			};
		});

		return button;
	}

	public static TextButton createTextButtonImage(final float width, final float height, String text, TextureRegion texture,
			final Runnable task) {
		TextButton btn = new TextButton(text, getTextButtonStyleFontUI());
		Image image = new Image(texture);
		// The image becomes a cell in the button's table layout next to the text label, fixed at
		// width by height.
		btn.add(image).size(width,height);

		if (task != null) {
			btn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					task.run();
				}
			});
		}
		return btn;
	}

	public static TextButton createTextButtonImage(String text, TextureRegion texture,
			final Runnable task) {
		// Uses the region's pixel size as the image cell size, so a 64x48 region gives a 64x48
		// cell.
		return createTextButtonImage(texture.getRegionWidth(),texture.getRegionHeight(), text, texture, task);
		
	}
	
	public static TextButton createTextButtonImageCenter(final float width,final float height, String text, TextureRegion pic,
			final Runnable task) {

		// The same region is used for both up and down, so pressing gives no visual change.
		TextButton btn = new TextButton(text, createTextbuttonStyle(pic,pic));

		if (task != null) {
			btn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					task.run();
				}
			});
		}
		// Size is set after construction and overrides the button's preferred size.
		btn.setSize(width, height);
		return btn;
	}

	public static TextButton createTextButtonImageUpDown(final float width, final float height, String text, TextureRegion texture,
			final TextureRegion textureDown, final Runnable downRunnable, final Runnable upRunnable) {
		TextButton btn = new TextButton(text, createTextbuttonStyle(texture,textureDown));

		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (downRunnable != null) {
					downRunnable.run();
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (upRunnable != null) {
					upRunnable.run();
				}
				super.touchUp(event, x, y, pointer, button);
			}

		});
		return btn;
	}

	/**
	 * Despite the name, this overload reacts to keyboard events, which reach the button only while
	 * it holds stage keyboard focus. It always uses the default button textures, with the given
	 * texture shown as an inner image.
	 */
	public static TextButton createTextButtonImageUpDown( final float width, final float height, String text, TextureRegion texture, final Runnable btnDownRunnable, final Runnable btnUpRunnable) {

		TextButton btn = new TextButton(text, createTextbuttonStyle(
				ResourceManager.button[0], ResourceManager.button[1]));
		Image image = new Image(texture);
		btn.add(image).size(width, height);
		btn.addListener(new ClickListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (btnDownRunnable != null) {
					btnDownRunnable.run();
				}
				return super.keyDown(event, keycode);
			}

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				if (btnUpRunnable != null) {
					btnUpRunnable.run();
				}
				return super.keyUp(event, keycode);
			}
		});
		return btn;
	}

	public static TextButtonStyle createTextbuttonStyle(TextureRegion picUp, TextureRegion picDown) {
		// Nine-patch borders of 5 pixels keep the corners unscaled when the button is stretched,
		// half the 10 pixels used in init().
		TextButtonStyle textButtonStyle = new TextButtonStyle();
		NinePatch normal = new NinePatch(picUp, 5, 5, 5, 5);
		textButtonStyle.up = new NinePatchDrawable(normal);
		normal = new NinePatch(picDown, 5, 5, 5, 5);
		textButtonStyle.down = new NinePatchDrawable(normal);
		textButtonStyle.font = ResourceManager.font20NoStroke;
		return textButtonStyle;
	}

	public static LabelStyle getLabelStyle() {
		return lableStyle;

	}

	public static LabelStyle getLabelStyle20Nostroke() {
		return labelStyle;

	}
	
	public static LabelStyle getLabelStyle32Nostroke() {
		return mLabelstypeNo32;

	}
	
	public static LabelStyle getLabelStyle32Troke() {
		return mLabelstype32;

	}
	public static TextButtonStyle getTextButtonStyleFontUI() {
		return textButtonStyle;
	}

	public static WindowStyle getWindowStyle32Troke() {
		return stypeWindow;
	}

	/**
	 * The returned table's size is width by height, but the buy button is placed outside those
	 * bounds, hanging below the item.
	 */
	public static Table groupInShop(int width,int height,TextureRegion texture,final Runnable buyRuunable)
	{
		Table item = new Table();
		
		Image TRback = new Image(texture);
		TRback.setSize(width, height);
		item.setSize(width, height);
		item.addActor(TRback);
		
		float wbtn = ResourceManager.button_buy_up.getRegionWidth();
		float hbtn= ResourceManager.button_buy_up.getRegionHeight();
		TextButton btn = UiFactory.createTextButtonClick(wbtn,hbtn,"",ResourceManager.button_buy_up, ResourceManager.button_buy_down,buyRuunable);
		btn.setSize(wbtn, hbtn);
		// Centres the button horizontally and puts its top at the item's bottom edge. width/2 is
		// integer division, so a width of 201 gives 100 minus half the button width.
		btn.setPosition((width/2)-btn.getWidth()/2, -hbtn);
		
		item.addActor(btn);
		
		return item;
		
	}
	
	public static Group infomationServerFindMatch(boolean canJoin,TextureRegion pic,String serverName,final Runnable joinTask) {
		int widthServer = pic.getRegionWidth();
		// Reserves 100 pixels on the right of the row for the join button, so the wrapped server
		// name does not run under it.
		int widthText = widthServer-100;
		int height = pic.getRegionHeight();
		
		Group server = new Group();
		server.setSize(widthServer, height);

		Image bgServer = new Image(pic);
		bgServer.setSize(widthServer, height);
		
		server.addActor(bgServer);
		
		// When the version differs, the explanatory suffix is added to the name and no join button
		// is created.
		Label nameLabel = new Label(serverName+(canJoin?"":" - different version with yours"), UiFactory.getLabelStyle20Nostroke());
		nameLabel.setWidth(widthText);
		// 8 = left alignment
		nameLabel.setAlignment(Align.left);
		nameLabel.setWrap(true);
		nameLabel.setPosition(10, height / 2 - nameLabel.getHeight() / 2);
		server.addActor(nameLabel);

		if (canJoin) {
			float wbtn=ResourceManager.button_invite_down.getRegionWidth();
			float hbtn=ResourceManager.button_invite_down.getRegionHeight();
			TextButton join = UiFactory.createTextButtonClick(wbtn, hbtn, "",ResourceManager.button_join_up, ResourceManager.button_join_down,joinTask);
			join.setSize(wbtn,hbtn);
			// Right-aligns the join button 10 pixels from the row edge and centres it vertically.
			join.setPosition(widthServer - (wbtn + 10), height / 2-hbtn/2);
			server.addActor(join);
		}

		return server;
	}

	/**
	 * 
	 * @param canJoin
	 *            can invite or not
	 * @param avatar
	 *            icon of player
	 * @param bg
	 *            background item
	 * @param name
	 *            name of player
	 */
	public static Group infomationUserFindMatch(int idIconVIP,boolean isBoostExp,boolean canJoin,boolean isOverLevel,int viewWidth,int height,TextureRegion avatar,TextureRegion bg,String name,String suffixIfCantJoin,Runnable joinRunnable) {

		// The name label takes half the row width, leaving the right side for the invite button.
		int widthName = viewWidth / 2;

		Group user = new Group();
		user.setSize(viewWidth,height);

		Image bgUser = new Image(bg);
		bgUser.setSize(viewWidth, height);

		user.addActor(bgUser);

		Image uAvatar = new Image(avatar);
		float wavatar = avatar.getRegionWidth();
		float havatar = avatar.getRegionHeight();
		// An avatar taller than the row becomes a square 20 pixels smaller than the row. For a row
		// of height 80 and a 100x120 avatar, that gives 60x60 at y = 40 - 30 = 10.
		if (havatar>height) {
			havatar = height-20;
			wavatar = height-20;
		}		
		uAvatar.setSize(wavatar,havatar);
		uAvatar.setPosition(5, height / 2 - havatar/2);
		user.addActor(uAvatar);

		// The index selects from mTextureIconFlags. Only non-negative values show an icon, drawn
		// at a quarter of the avatar size.
		if (idIconVIP != -1 && idIconVIP>=0) {
			Image vipUser = new Image(ResourceManager.mTextureIconFlags[idIconVIP]);
			vipUser.setSize(uAvatar.getWidth() / 4, uAvatar.getHeight() / 4);
			vipUser.setPosition(uAvatar.getX() + 12, uAvatar.getY() + 15);
			user.addActor(vipUser);
		}
		if (isBoostExp) {
			Image boostExp = new Image(ResourceManager.iconBoostExp);
			// The position is computed from the unscaled width, and the 0.8 scale is then applied
			// around the actor's origin.
			boostExp.setPosition(uAvatar.getX() + uAvatar.getWidth() - boostExp.getWidth(), uAvatar.getY() + 10);
			boostExp.setScale(0.8f);
			user.addActor(boostExp);
		}

		Label nameLabel = new Label(name + (canJoin?"":suffixIfCantJoin), UiFactory.getLabelStyle20Nostroke());
		nameLabel.setWidth(widthName);
		// 8 = left alignment
		nameLabel.setAlignment(Align.left);
		nameLabel.setWrap(true);
		// The label starts right after the avatar, whose 5-pixel left margin is added to its
		// possibly shrunk width.
		nameLabel.setPosition(5 + wavatar, height / 2 - nameLabel.getHeight() / 2);
		if (isOverLevel) {
			// Players over the level limit get their name dimmed to 40% grey.
			nameLabel.setColor(0.4F, 0.4f, 0.4f, 1);
		}
		user.addActor(nameLabel);

		if (canJoin) {
			float ww = ResourceManager.button_join_down.getRegionWidth();
			float hhB = ResourceManager.button_join_down.getRegionHeight();
			if (hhB>height) {
				ww-=hhB-(height-20);
			}
			TextButton inviteBtn = createTextButton(S.invite_button, joinRunnable);
			// Shrinks the invite button to 90% of its preferred size before it is placed, so the
			// right alignment uses the reduced width.
			inviteBtn.setSize(inviteBtn.getWidth()*0.9f, inviteBtn.getHeight()*0.9f);
			inviteBtn.setPosition(viewWidth - (inviteBtn.getWidth()+10), height  / 2-inviteBtn.getHeight()/ 2);
			user.addActor(inviteBtn);
		}

		return user;
	}

	/**
	 * Must be called once the ResourceManager fonts and button textures are loaded, and before any
	 * getter or createTextButton. Calling it again replaces the cached styles, but buttons already
	 * built keep the old objects.
	 */
	public static void init() {
		textButtonStyle = new TextButtonStyle();
		NinePatch normal = new NinePatch(ResourceManager.button[0], 10, 10, 10, 10);
		textButtonStyle.up = new NinePatchDrawable(normal);
		normal = new NinePatch(ResourceManager.button[1], 10, 10, 10, 10);
		textButtonStyle.down = new NinePatchDrawable(normal);
		textButtonStyle.font = ResourceManager.font20NoStroke;

		// label styles
		lableStyle = new LabelStyle(ResourceManager.font32Stroke, Color.WHITE);
		mLabelstypeNo32 = new LabelStyle(ResourceManager.font32NoStroke, Color.WHITE);
		mLabelstype32 = new LabelStyle(ResourceManager.font32Stroke, Color.WHITE);

		labelStyle = new LabelStyle(ResourceManager.font20NoStroke, Color.WHITE);
		// style window
		stypeWindow = new WindowStyle();
		stypeWindow.titleFont  = ResourceManager.font32Stroke;
	}

	public static String namePlayerSubString() {
		String namePlayer = Global.multiplayer.getPlayerName();
		String subName = namePlayer;
		// Names longer than 15 characters are cut to their first 15, so a 20-character name keeps
		// characters 0 to 14, while shorter names are returned unchanged.
		if (namePlayer.length() > 15) {
			subName = namePlayer.substring(0, 15);
		}
		
		return subName;
	}

}
