package com.brilavan.game;

public class GameManager {
    private static GameManager instance;
    private SceneNameListener sceneNameListener;

    /** Set by the game: asked for the current scene, it answers by setting pageName on its HttpService. */
    public interface SceneNameListener {
        void onSceneNameAsked();
    }

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public void setSceneNameListener(SceneNameListener listener) {
        sceneNameListener = listener;
    }

    public void getSceneName() {
        if (sceneNameListener != null) {
            sceneNameListener.onSceneNameAsked();
        }
    }
}
