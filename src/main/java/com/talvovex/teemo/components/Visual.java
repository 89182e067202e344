/*
 * Holds what an Artemis entity draws: a static texture region with an offset and a scale, a
 * frame-based Animator, or a custom draw callback, which replaces both. The nested Animator maps
 * play IDs to sequences of indices into its region array. Each frame, update turns the elapsed
 * time into the current frame, and drawNoCustom draws that region. Sequences must be added before
 * play uses them, and update does nothing until the first play. Visuals can also be linked through
 * separate previous and next chains, which are walked outward from any node.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.specific.U;

import java.util.HashMap;

public class Visual extends Component {

    public static class Animator {

        /**
         * NORMAL runs once and holds the last frame, LOOP wraps back to the start, and PING_PONG
         * plays forward and then backward over twice the total time.
         */
        public static final int NORMAL = 0;
        public static final int LOOP = 1;
        public static final int PING_PONG = 2;

        /**
         * play raises any smaller total time to this floor, so update never divides by zero or by
         * a negative total.
         */
        private static final float MINIMUM_TOTAL_PLAY_TIME = 0.01f;

        private static class Sequence {
            private int[] frames = null;

            public Sequence(int[] frames) {
                this.frames = frames;
            }
        }

        private TextureRegion[] animationList = null;
        private float pivotX = 0;
        private float pivotY = 0;

        /**
         * Frame values are indices into animationList, not regions. Adding the same play ID again
         * replaces its sequence.
         */
        private HashMap<Integer, Sequence> sequences = new HashMap<Integer, Sequence>();

        /**
         * -1 means nothing has been played yet, and update returns early in that state.
         */
        private int currentPlayID = -1;
        private Sequence currentPlaySequence = null;
        private float currentPlayTotalTime = -1;
        private int currentPlayType = -1;
        private float currentPlayTime = 0;
        private int currentAnimationFrame = -1;
        private boolean currentPlayFinish = false;

        /**
         * firstFrameIndex selects the region shown before the first play.
         */
        public Animator(TextureRegion[] animationList, int firstFrameIndex) {
            this.animationList = animationList;
            this.currentAnimationFrame = firstFrameIndex;
        }

        public Animator addSequence(int playID, int... animationFrames) {
            sequences.put(playID, new Sequence(animationFrames));
            return this;
        }

        public int getCurrentPlayID() {
            return currentPlayID;
        }

        public TextureRegion getCurrentTextureRegion() {
            return animationList[currentAnimationFrame];
        }

        public float getPivotX() {
            return pivotX;
        }

        public float getPivotY() {
            return pivotY;
        }

        public void helperAttack(float secondsDuration) {
            // The attack loops over twice the given duration.
            play(U.A_ATTACK, secondsDuration * 2, Visual.Animator.LOOP);
        }

        public void helperManualAim(float secondsDuration) {
            play(U.A_MANUAL_AIM, secondsDuration, Visual.Animator.NORMAL);
        }

        public void helperPlayIdle() {
            play(U.A_IDLE, 0.5f, Visual.Animator.PING_PONG);
        }

        /**
         * The loop length is inversely proportional to the speed, e.g. speedRate 100 gives 50/100
         * = 0.5 s per loop.
         */
        public void helperPlayWalk(float speedRate) {
            play(U.A_WALK, 50f / speedRate, Visual.Animator.LOOP);
        }

        public boolean isCurrentPlayFinish() {
            return currentPlayFinish;
        }

        /**
         * The play ID must already have been registered with addSequence, because frames[0] of its
         * sequence is read here. Calling play with the same arguments still restarts from time 0
         * and only logs in debug builds.
         */
        public void play(int playID, float totalTime, int playType) {
            if (Global.DEBUG) {
                if (playID == currentPlayID && totalTime == currentPlayTotalTime
                        && playType == currentPlayType) {
                    Gdx.app.log("Animator", "Play exaclty the same");
                }
            }
            this.currentPlayID = playID;
            this.currentPlaySequence = sequences.get(playID);
            this.currentPlayTotalTime = totalTime;
            this.currentPlayType = playType;
            this.currentPlayTime = 0;
            this.currentAnimationFrame = currentPlaySequence.frames[0];
            // Only play clears this flag, so once update sets it, it stays set until the next
            // play.
            this.currentPlayFinish = false;

            if (currentPlayTotalTime <= MINIMUM_TOTAL_PLAY_TIME) {
                currentPlayTotalTime = MINIMUM_TOTAL_PLAY_TIME;
            }
        }

        /**
         * The new array must cover every index used by the sequences, because the current frame
         * index is kept.
         */
        public void setAnimationList(TextureRegion[] animationList) {
            this.animationList = animationList;
        }

        public Animator setPivot(float pivotX, float pivotY) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            return this;
        }

        public void update(float deltaTime) {
            if (currentPlayID == -1)
                return;

            currentPlayTime += deltaTime;
            // For PING_PONG the cycle is doubled: the first half plays forward and the second half
            // plays backward.
            float tempTotalTime = currentPlayTotalTime;
            if (currentPlayType == PING_PONG) {
                tempTotalTime *= 2;
            }

            // For LOOP and PING_PONG, whole periods are subtracted so the time falls back into the
            // current cycle; NORMAL is instead clamped below.
            if (currentPlayType != NORMAL) {
                while (currentPlayTime > tempTotalTime)
                    currentPlayTime -= tempTotalTime;
            }
            if (currentPlayTime >= tempTotalTime) {
                currentPlayTime = tempTotalTime;
                currentPlayFinish = true;
            }

            if (currentPlayType == PING_PONG) {
                // e.g. total 0.5 and time 0.75 give a rate of 1.5, which folds to 0.5; with 3
                // frames, round(0.5*2) = 1 picks the middle frame on the way back.
                float tempPlayRate = currentPlayTime / currentPlayTotalTime;
                if (tempPlayRate > 1) {
                    tempPlayRate = 2 - tempPlayRate;
                }
                currentAnimationFrame = currentPlaySequence.frames[Math
                        .round(tempPlayRate * (currentPlaySequence.frames.length - 1))];
            } else {
                // The time fraction is mapped linearly onto the sequence, e.g. 0.6 of 1.0 with 5
                // frames gives round(0.6*4) = round(2.4) = 2.
                currentAnimationFrame = currentPlaySequence.frames[Math
                        .round(currentPlayTime / currentPlayTotalTime
                                * (currentPlaySequence.frames.length - 1))];
            }

        }

    }

    public static interface VisualCustomDraw {
        /**
         * The callback gets the position but not the rotation passed to Visual.draw.
         */
        void draw(Visual visual, SpriteBatch spriteBatch, float x, float y);
    }

    public static interface VisualCommand {
        public Visual execute(Visual visual);
    }

    private TextureRegion textureRegion = null;
    private float dx = 0;
    private float dy = 0;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private VisualCustomDraw customDraw = null;
    /**
     * Neither draw nor update reads this flag.
     */
    private boolean enabled = true;

    // Chain
    private Visual previousChain = null;
    /**
     * Each visual points only one step outward, and walking from a node follows one direction to
     * its end.
     */
    private Visual nextChain = null;

    // Animator
    private Animator animator = null;

    public Visual() {
        this(null);
    }

    public Visual(TextureRegion textureRegion) {
        this(textureRegion, 0, 0);
    }

    public Visual(TextureRegion textureRegion, float dx, float dy) {
        setup(textureRegion, dx, dy);
    }

    /**
     * Only the tail's link is set, so a visual that already has its own next chain brings that
     * whole list along.
     */
    public void addNextChain(Visual nextChain) {
        Visual tempLast = this;
        while (tempLast.nextChain != null)
            tempLast = tempLast.nextChain;
        tempLast.nextChain = nextChain;
    }

    /**
     * The given visual is attached past the farthest previous link, and its own previous links
     * come along with it.
     */
    public void addPreviousChain(Visual pivotChain) {
        Visual tempFirst = this;
        while (tempFirst.previousChain != null)
            tempFirst = tempFirst.previousChain;
        tempFirst.previousChain = pivotChain;
    }

    public Animator animator() {
        return animator;
    }

    /**
     * Each Visual has at most one animator; a second call throws an Error instead of replacing the
     * first.
     */
    public Animator animator(TextureRegion[] animationList, int firstFrameIndex) {
        if (animator != null) {
            throw new Error("Already use animator");
        }

        animator = new Animator(animationList, firstFrameIndex);
        return animator;
    }

    public void draw(SpriteBatch spriteBatch, float x, float y, float rotation) {
        if (customDraw != null) {
            customDraw.draw(this, spriteBatch, x, y);
        } else {
            drawNoCustom(spriteBatch, x, y, rotation);
        }
    }

    public void drawNoCustom(SpriteBatch spriteBatch, float x, float y, float rotation) {
        if (animator != null) {
            // With an animator, the offset plus pivot is multiplied by the scale, e.g. dx 10,
            // pivotX 5, scaleX 2 draws at x + 30.
            Helper.drawR(spriteBatch, animator.getCurrentTextureRegion(),
                    x + (dx + animator.getPivotX()) * scaleX, y + (dy + animator.getPivotY())
                            * scaleY, scaleX, scaleY, rotation);
        } else if (textureRegion != null) {
            // A static region uses the offset unscaled.
            Helper.drawR(spriteBatch, textureRegion, x + dx, y + dy, scaleX, scaleY, rotation);
        }
    }

    public VisualCustomDraw getCustomDraw() {
        return customDraw;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public Visual getNextChain() {
        return nextChain;
    }

    public Visual getPreviousChain() {
        return previousChain;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The previous direction is searched first, then the next direction. The node is skipped by
     * relinking its neighbour, while its own links stay as they were. The method returns false
     * when the visual is not linked, including when it is this visual itself.
     */
    public boolean removeChain(Visual chain) {
        Visual tempFirst = this;
        while (tempFirst.previousChain != null) {
            if (tempFirst.previousChain == chain) {
                tempFirst.previousChain = chain.previousChain;
                return true;
            }
            tempFirst = tempFirst.previousChain;
        }

        Visual tempLast = this;
        while (tempLast.nextChain != null) {
            if (tempLast.nextChain == chain) {
                tempLast.nextChain = chain.nextChain;
                return true;
            }
            tempLast = tempLast.nextChain;
        }

        return false;
    }

    public Visual setCustomDraw(VisualCustomDraw visualCustomDraw) {
        this.customDraw = visualCustomDraw;
        return this;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setup(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }

    public void setup(TextureRegion textureRegion, float dx, float dy) {
        this.textureRegion = textureRegion;
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Without an animator, nothing time-based happens here.
     */
    public void update(float deltaTime) {
        if (animator != null) {
            animator.update(deltaTime);
        }
    }

}
