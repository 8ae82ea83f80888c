/*
 * Stand-in for WorldGuard's region container: selratra only hands it out, it calls no member of it.
 */
package com.sk89q.worldguard.bukkit;

public class RegionContainer {
}
