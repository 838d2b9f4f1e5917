package app.cards.ui

import app.resources3.LayoutIds

class InfoFragment : app.ui.LayoutBottomSheetFragment(LayoutIds.infoLayout) {
    /**
     * Left empty, so no views of LayoutIds.infoLayout are bound or given listeners here.
     */
    override fun onContentViewCreated() {
    }

    companion object {
        /**
         * @return The simple class name, used as fragment tag.
         */
        fun tag(): String? = InfoFragment::class.simpleName
    }
}
