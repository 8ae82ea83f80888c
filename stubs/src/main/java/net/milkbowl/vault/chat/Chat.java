/*
 * Stand-in for Vault's Chat service: selratra only looks its provider up, it calls no member of it.
 */
package net.milkbowl.vault.chat;

public abstract class Chat {
}
