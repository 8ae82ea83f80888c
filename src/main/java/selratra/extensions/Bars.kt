/*
 * Builds a colored text progress bar of amount symbols, with the completed share in one ChatColor
 * and the rest in another. The raw value over max and the percentage can follow it.
 */
package selratra.extensions

import org.bukkit.ChatColor
import selratra.common.extensions.numbers.format
import selratra.common.extensions.numbers.percentage
import selratra.common.extensions.numbers.round

tailrec fun createBar(
    value: Number,
    max: Number,
    symbol: String = "▮",
    amount: Int = 10,
    showPercentage: Boolean = true,
    showData: Boolean = false,
    incompleteColor: ChatColor = ChatColor.DARK_GRAY,
    completeColor: ChatColor = ChatColor.LIGHT_PURPLE,
    percentageColor: ChatColor = ChatColor.DARK_GRAY,
    dataColor: ChatColor = ChatColor.DARK_GRAY
): String{
    val percent = percentage(value, max)
    // Values above the maximum are drawn as a full bar
    if (percent > 100.0) return createBar(max, max, symbol, amount, showPercentage, showData, incompleteColor, completeColor, percentageColor, dataColor)
    // The percentage is truncated to an Int before scaling, so amount 10 at 57.9% gives 10 * 57 /
    // 100 = 5 completed symbols.
    val completedAmount = (amount * percent.toInt() / 100)
    val completed = "$completeColor${symbol.repeat(completedAmount)}"
    // Completed and uncompleted symbols add up to amount, so the bar's length stays fixed.
    val uncompleted = "$incompleteColor${symbol.repeat(amount - completedAmount)}"
    return StringBuilder().also {
        it.append(completed).append(uncompleted)
        if (showData) it.append(" ").append(dataColor).append("(${value.format()}/${max.format()})")
        if (showPercentage) it.append(" ").append(percentageColor).append("(${percent.round(2)}%)")
    }.toString()
}
