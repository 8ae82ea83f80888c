package selratra.common.extensions.constants

import net.minecraft.server.PacketPlayOutTitle

// A constant that represents the TITLE action
val TITLE = PacketPlayOutTitle.EnumTitleAction.TITLE

// A constant that represents the SUBTITLE action
val SUBTITLE = PacketPlayOutTitle.EnumTitleAction.SUBTITLE

// A constant that represents the CLEAR action
val CLEAR = PacketPlayOutTitle.EnumTitleAction.CLEAR

// A constant that represents the RESET action
val RESET = PacketPlayOutTitle.EnumTitleAction.RESET

// A constant that represents the TIMES action
val TIMES = PacketPlayOutTitle.EnumTitleAction.TIMES
