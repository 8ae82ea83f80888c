/*
 * Stand-in for WorldEdit's session manager: selratra only hands it out, it calls no member of it.
 */
package com.sk89q.worldedit.session;

public class SessionManager {
}
