package com.brivavan.engine.entity;

/**
 * The shared context handed to every role (MapManager.entity). This game keeps no data in it.
 */
public class Entity {
}
