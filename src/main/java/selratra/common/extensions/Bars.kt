/*
 * Renders a progress bar as colored symbols, followed by the percentage rounded to two decimal
 * places.
 */
package selratra.common.extensions

import org.bukkit.ChatColor
import selratra.common.extensions.numbers.round

tailrec fun createBar(value: Number, max: Number, symbol: String = "│", amount: Int = 10, incomplete: ChatColor = ChatColor.GRAY, complete: ChatColor = ChatColor.GREEN, percentageColor: ChatColor = ChatColor.GRAY): String {
    val percentage = value.toDouble()*100/max.toDouble()
    // values above the maximum are drawn as a full bar
    if (percentage>100.0) return createBar(max, max, symbol, amount, incomplete, complete, percentageColor)
    // The percentage is cut to an integer before the integer division, so 37 of 100 with ten
    // symbols gives 10*37/100 = 3 complete and 7 incomplete.
    val completedAmount = amount*percentage.toInt()/100
    val completed = "$complete${symbol.repeat(completedAmount)}"
    val uncompleted = "$incomplete${symbol.repeat(amount-completedAmount)}"
    return "$completed$uncompleted $percentageColor(${percentage.round(2)}%)"
}
