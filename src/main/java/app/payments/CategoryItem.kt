/*
 * A list entry that always reports itself as a category and supplies its categoryDate as the item
 * date.
 */
package app.payments

import java.util.Date

class CategoryItem(val categoryName: String, val categoryDate: Date) : ListItem {
    override val itemDate: Date
        get() = categoryDate

    override fun isCategory(): Boolean {
        return true
    }
}
