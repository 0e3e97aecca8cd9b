package com.altelin;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.layers.CCScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): MainActivity run on Robolectric's Android device, its frames
 * let run for some seconds, printing each scene that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		App app = App.start();
		String shown = "";
		for (int i = 0; i < 60; i++) {
			CCScene scene = CCDirector.sharedDirector().getRunningScene();
			String name = scene.getChildren().isEmpty() ? "(transition)"
					: scene.getChildren().get(0).getClass().getSimpleName();
			if (!name.equals(shown))
				System.out.println("scene shown: " + name);
			shown = name;
			app.idle(0.1);
		}
	}
}
