package com.altelin.Scenes;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

import java.util.ArrayList;

/**
 * Scrolling background: each added image is stacked in copies up the area and moves down by the
 * parallax value times its own ratio, so layers with different ratios move at different speeds.
 * With repeat set, a copy that leaves the bottom goes back on top, so the area stays covered.
 */
public class CCVerticalParallaxNode extends CCNode {

	private float width;
	private float height;
	private boolean repeat;

	private ArrayList<Float> ratios = new ArrayList<Float>();
	private ArrayList<CCSprite[]> entities = new ArrayList<CCSprite[]>();

	public static CCVerticalParallaxNode node(float width, float height, boolean repeat) {
		CCVerticalParallaxNode node = new CCVerticalParallaxNode();
		node.width = width;
		node.height = height;
		node.repeat = repeat;
		return node;
	}

	/**
	 * Adds enough copies of the image to cover the area and one more, the first at the bottom;
	 * x moves them sideways from the centre.
	 */
	public void addEntity(float ratio, String image, float x) {
		CCSprite first = CCSprite.sprite(image);
		float imageHeight = first.getContentSize().height;
		CCSprite[] copies = new CCSprite[(int) Math.ceil(height / imageHeight) + 1];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = i == 0 ? first : CCSprite.sprite(image);
			copies[i].setPosition(width / 2 + x, imageHeight / 2 + i * imageHeight);
			addChild(copies[i]);
		}
		ratios.add(ratio);
		entities.add(copies);
	}

	public void setParallaxValue(float value) {
		for (int e = 0; e < entities.size(); e++) {
			CCSprite[] copies = entities.get(e);
			for (CCSprite copy : copies) {
				float imageHeight = copy.getContentSize().height;
				CGPoint position = copy.getPosition();
				float y = position.y - value * ratios.get(e);
				if (repeat && y + imageHeight / 2 <= 0) {
					y += copies.length * imageHeight;
				}
				copy.setPosition(position.x, y);
			}
		}
	}
}
