/*
 * Defines the upgrade tree as enum constants 0 to 35, each with a unit count, a required flag, a
 * has-children flag and the texture regions drawn for it. The links live in two nested enums:
 * ComponentChildren maps a node id to the ids it leads to, and ComponentParrentOfChildren maps an
 * id to the ids it comes from. While each upgrade constant is built, it finds its matching entry
 * in both of these and in Description by comparing ids. It caches the three results, so the
 * getters return stored values without searching.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public enum CommponentUpgrade {

	ID_0(0, 1, false, true, new TextureRegion[] {}), 
	/**
	 * The constants read ResourceManager's texture arrays during class initialisation, so those
	 * arrays must be filled before this enum is first touched. ID_0 gets an empty array, and
	 * ID_23, ID_26 and ID_29 each get two regions, matching the two parents listed for them in
	 * ComponentParrentOfChildren.
	 */
	ID_1(1, 1, false, true, ResourceManager.upgrade_begin[0]), ID_2(2, 1,
			false, true, ResourceManager.upgrade_begin[1]), ID_3(3, 1, false,
			true, ResourceManager.upgrade_begin[2]), ID_4(4, 1, false, true,
			ResourceManager.upgrade_in[0]), ID_5(5, 1, false, true,
			ResourceManager.upgrade_in[1]), ID_6(6, 1, false, true,
			ResourceManager.upgrade_in[2]), ID_7(7, 1, false, true,
			ResourceManager.upgrade_in[3]), ID_8(8, 1, false, true,
			ResourceManager.upgrade_begin[2]), ID_9(9, 1, false, true,
			ResourceManager.upgrade_in[5]), ID_10(10, 1, false, true,
			ResourceManager.upgrade_in[6]), ID_11(11, 1, false, true,
			ResourceManager.upgrade_in[7]), ID_12(12, 1, false, true,
			ResourceManager.upgrade_in[8]), ID_13(13, 1, false, true,
			ResourceManager.upgrade_begin[2]), ID_14(14, 1, false, true,
			ResourceManager.upgrade_in[10]), ID_15(15, 1, false, true,
			ResourceManager.upgrade_in[11]), ID_16(16, 1, false, true,
			ResourceManager.upgrade_in[12]), ID_17(17, 1, false, true,
			ResourceManager.upgrade_in[13]), ID_18(18, 1, false, true,
			ResourceManager.upgrade_begin[2]), ID_19(19, 1, false, true,
			ResourceManager.upgrade_in[15]), ID_20(20, 1, false, true,
			ResourceManager.upgrade_in[16]), ID_21(21, 1, false, true,
			ResourceManager.upgrade_in[17]), ID_22(22, 1, false, true,
			ResourceManager.upgrade_in[18]), ID_23(23, 1, false, true,
			ResourceManager.upgrade_in[4], ResourceManager.upgrade_in[9]), ID_24(24,
			1, false, true, ResourceManager.upgrade_out[1]), ID_25(25, 1, false,
			true, ResourceManager.upgrade_out[2]), ID_26(26, 1, false, true,
			ResourceManager.upgrade_in[14], ResourceManager.upgrade_in[19]), ID_27(27, 1,
			false, true, ResourceManager.upgrade_out[3]), ID_28(28, 1, false,
			true, ResourceManager.upgrade_out[4]), ID_29(29, 1, true, true,
			ResourceManager.upgrade_out[2], ResourceManager.upgrade_out[5]), 
			ID_30(30, 1, false, true, ResourceManager.upgrade_end[0]),
			ID_31(31, 1, false, true, ResourceManager.upgrade_end[1]),
			ID_32(32, 1, false, true, ResourceManager.upgrade_end[2]),
			ID_33(33, 1, false, true, ResourceManager.upgrade_end[3]),
			ID_34(34, 1, false, true, ResourceManager.upgrade_end[4]),
			ID_35(35, 1, false, true, ResourceManager.upgrade_end[5]);
	
	private int IDs = -1;
	/**
	 * Every constant passes 1 here.
	 */
	private int Units = 1;
	/**
	 * Only ID_29 sets this to true; every constant sets pChildren to true.
	 */
	private boolean required = false;
	private boolean pChildren = false;
	private Description mDescription = null;
	private ComponentChildren componentChildrent = null;
	private ComponentParrentOfChildren pParrentOfChildren = null;
	private TextureRegion[] ParentTexture;

	private CommponentUpgrade(int id, int units, boolean required,
			boolean pChildren, TextureRegion... texture) {
		IDs = id;
		Units = units;
		this.required = required;
		this.pChildren = pChildren;
		this.ParentTexture = texture;
		// These lookups can run inside the constructor because the nested enums never refer back
		// to this enum. Each nested enum is initialised on its first use here.
		this.mDescription = getComponentDes();
		this.componentChildrent = getComponentChildrents();
		this.pParrentOfChildren = getComponentParrentOfChildrents();
	}

	public ComponentChildren getComponentChildrent() {
		return componentChildrent;
	}

	protected ComponentChildren getComponentChildrents() {
		ComponentChildren[] mCompChildrent = ComponentChildren.values();
		// A linear scan returns the first entry whose parent id matches, or null if there is none.
		// Every id from 0 to 35 currently has an entry, so no constant gets null.
		for (int i = 0; i < mCompChildrent.length; i++) {
			if (getID() == mCompChildrent[i].getIDParrent()) {
				return mCompChildrent[i];
			}
		}
		return null;
	}

	protected Description getComponentDes() {
		Description[] mDes = Description.values();
		for (int i = 0; i < mDes.length; i++) {
			// Matching is on the Description's own id, so DESCRIPTION_n pairs with ID_n.
			if (getID() == mDes[i].getIDs()) {
				return mDes[i];
			}
		}
		return null;
	}

	public Description getComponentDescription() {
		return mDescription;
	}

	public ComponentParrentOfChildren getComponentParrentOfChildrent() {
		return pParrentOfChildren;
	}

	protected ComponentParrentOfChildren getComponentParrentOfChildrents() {
		ComponentParrentOfChildren[] mCompChildrent = ComponentParrentOfChildren
				.values();
		// This is the same scan as getComponentChildrents, but it compares the entry's plain id
		// field.
		for (int i = 0; i < mCompChildrent.length; i++) {
			if (getID() == mCompChildrent[i].getID()) {
				return mCompChildrent[i];
			}
		}
		return null;
	}

	public int getID() {
		return IDs;
	}

	/**
	 * Returns the texture array given at construction, which can be empty, as it is for ID_0.
	 */
	public TextureRegion[] getParent() {
		return ParentTexture;
	}

	public int getUnit() {
		return Units;
	}

	public boolean haveChildren() {
		return pChildren;
	}

	public boolean isRequired() {
		return required;
	}

	// ======= Enum Children =============
	public enum ComponentChildren {
		/**
		 * The second and later numbers are child ids. For example, node 2 branches to 3, 8, 13 and
		 * 18, and nodes 7 and 12 both lead to 23.
		 */
		CHILDRENT_0(0, 1), CHILDRENT_1(1, 2), CHILDRENT_2(2, 3, 8, 13, 18), CHILDRENT_3(
				3, 4), CHILDRENT_4(4, 5), CHILDRENT_5(5, 6), CHILDRENT_6(6,
				7), CHILDRENT_7(7, 23), CHILDRENT_8(8, 9), CHILDRENT_9(9, 10), CHILDRENT_10(
				10, 11), CHILDRENT_11(11, 12), CHILDRENT_12(12, 23), CHILDRENT_13(
				13, 14), CHILDRENT_14(14, 15), CHILDRENT_15(15, 16), CHILDRENT_16(
				16, 17), CHILDRENT_17(17, 26), CHILDRENT_18(18, 19), CHILDRENT_19(
				19, 20), CHILDRENT_20(20, 21), CHILDRENT_21(21, 22), CHILDRENT_22(
				22, 26), CHILDRENT_23(23, 24), CHILDRENT_24(24, 25), CHILDRENT_25(
				25, 29), CHILDRENT_26(26, 27), CHILDRENT_27(27, 28), CHILDRENT_28(
				28, 29), CHILDRENT_29(29, 30), CHILDRENT_30(30, 31), CHILDRENT_31(
				31, 32), CHILDRENT_32(32, 33), CHILDRENT_33(33, 34), CHILDRENT_34(
				34, 35), CHILDRENT_35(35, 0);
		private int IDPrrent = -1;
		private int[] arrayChildren;

		private ComponentChildren(int idParrent, int... idChildren) {
			IDPrrent = idParrent;
			arrayChildren = idChildren;
		}

		public int[] getIDChildren() {
			return arrayChildren;
		}

		public int getIDParrent() {
			return IDPrrent;
		}

	}

	public enum ComponentParrentOfChildren {
		/**
		 * The second and later numbers are parent ids, the reverse of ComponentChildren. For
		 * example, 23 comes from 7 and 12, 26 from 17 and 22, and 29 from 25 and 28.
		 */
		CHILDRENT_0(0, 0), CHILDRENT_1(1, 0), CHILDRENT_2(2, 1), CHILDRENT_3(3,
				2), CHILDRENT_4(4, 3), CHILDRENT_5(5, 4), CHILDRENT_6(6, 5), CHILDRENT_7(
				7, 6), CHILDRENT_8(8, 2), CHILDRENT_9(9, 8), CHILDRENT_10(10,
				9), CHILDRENT_11(11, 10), CHILDRENT_12(12, 11), CHILDRENT_13(13,
				2), CHILDRENT_14(14, 13), CHILDRENT_15(15, 14), CHILDRENT_16(
				16, 15), CHILDRENT_17(17, 16), CHILDRENT_18(18, 2), CHILDRENT_19(
				19, 18), CHILDRENT_20(20, 19), CHILDRENT_21(21, 20), CHILDRENT_22(
				22, 21), CHILDRENT_23(23, 7, 12), CHILDRENT_24(24, 23), CHILDRENT_25(
				25, 24), CHILDRENT_26(26, 17, 22), CHILDRENT_27(27, 26), CHILDRENT_28(
				28, 27), CHILDRENT_29(29, 25, 28), CHILDRENT_30(30, 29), CHILDRENT_31(
				31, 30), CHILDRENT_32(32, 31), CHILDRENT_33(33, 32), CHILDRENT_34(
				34, 33), CHILDRENT_35(35, 34);

		private int ID = -1;
		private int[] arrayParrnet;

		private ComponentParrentOfChildren(int id, int... idParrent) {
			ID = id;
			arrayParrnet = idParrent;
		}

		public int getID() {
			return ID;
		}

		public int[] getIDParrent() {
			return arrayParrnet;
		}
	}

	// ========= Enum Description for ID ===================
	public enum Description {
		DESCRIPTION_0(0), DESCRIPTION_1(1), DESCRIPTION_2(2), DESCRIPTION_3(3), DESCRIPTION_4(
				4), DESCRIPTION_5(5), DESCRIPTION_6(6), DESCRIPTION_7(7), DESCRIPTION_8(
				8), DESCRIPTION_9(9), DESCRIPTION_10(10), DESCRIPTION_11(11), DESCRIPTION_12(
				12), DESCRIPTION_13(13), DESCRIPTION_14(14), DESCRIPTION_15(15), DESCRIPTION_16(
				16), DESCRIPTION_17(17), DESCRIPTION_18(18), DESCRIPTION_19(19), DESCRIPTION_20(
				20), DESCRIPTION_21(21), DESCRIPTION_22(22), DESCRIPTION_23(23), DESCRIPTION_24(
				24), DESCRIPTION_25(25), DESCRIPTION_26(26), DESCRIPTION_27(27), DESCRIPTION_28(
				28), DESCRIPTION_29(29), DESCRIPTION_30(30), DESCRIPTION_31(31), DESCRIPTION_32(
				32), DESCRIPTION_33(33), DESCRIPTION_34(34), DESCRIPTION_35(35);

		private int ID = -1;
		private String mTitle = "";
		private String mDescription = "";

		private Description(int id) {
			ID = id;
			// The title and text come from row ID of S.UPGRADES, columns 0 and 1. That table
			// therefore needs at least 36 rows of two or more strings, or this enum fails to
			// initialise.
			mTitle = S.UPGRADES[ID][0];
			mDescription = S.UPGRADES[ID][1];
		}

		public String getDescription() {
			return mDescription;
		}

		public int getIDs() {
			return ID;
		}

		public String getTitle() {
			return mTitle;
		}

	}
}
