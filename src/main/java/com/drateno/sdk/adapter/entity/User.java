package com.drateno.sdk.adapter.entity;

/**
 * The game's player, handed to a channel's pay; the UC channel reads nothing from it.
 */
public class User {
}
