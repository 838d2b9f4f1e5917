/*
 * Converts wallet network models into the app's PaymentCard types and gathers them into one
 * display list. mapCards is the entry point. It routes restorable girocards to AccountCard, credit
 * cards to CreditCard and girocard products to GiroCard, in that order. The private converters
 * pass model fields to the constructors by position, so the argument order here must match each
 * constructor's parameter order.
 */
package app.presenter

import app.payments.AccountCard
import app.payments.CreditCard
import app.payments.GiroCard
import app.payments.PaymentCard
import de.veltevan.android.module.networkingwallet.core.model.CreditcardModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardModel
import de.veltevan.android.module.networkingwallet.core.model.GirocardProductModel
import de.evtavo.android.vrwallet_module.data.model.CardBundle
import de.evtavo.android.vrwallet_module.data.model.CardType

object CardMapper {

    /**
     * Resolves the card type through CardType.getById. pricing goes to the constructor and is then
     * also written to price.
     */
    private fun toCreditCard(creditcardModel: CreditcardModel): CreditCard {
        val creditCard = CreditCard(creditcardModel.id,
                creditcardModel.bankidentifier,
                creditcardModel.accountnumber,
                creditcardModel.cardnumber,
                CardType.getById(creditcardModel.cardType),
                "",
                creditcardModel.expiryDate,
                creditcardModel.pricing,
                creditcardModel.imageUrl
        )
        creditCard.price = creditcardModel.pricing
        return creditCard
    }

    /**
     * Although named for girocards, this returns an AccountCard keyed by tokenId, and mapCards
     * feeds it only the restorable girocards.
     */
    private fun toGiroCard(girocardModel: GirocardModel): AccountCard {
        return AccountCard(
                girocardModel.tokenId,
                girocardModel.imprintNameFirst,
                girocardModel.imprintNameSecond,
                girocardModel.iban,
                girocardModel.expiryDate,
                girocardModel.cardNumberLong,
                girocardModel.accountOwnerName,
                girocardModel.deviceInformation,
                girocardModel.cardImageUrl
        )
    }

    /**
     * Public, so a single girocard product can be mapped outside mapCards. The result is keyed by
     * productId.
     */
    fun toProductCard(model: GirocardProductModel): GiroCard {
        return GiroCard(
                model.productId,
                model.cardImageUrl,
                model.accountDescription,
                model.accountNumber,
                model.iban,
                model.customerName,
                ""
        )
    }

    /**
     * Output order is fixed: all restorable account cards, then all credit cards, then at most one
     * product card. For example, 2 restorable cards, 1 credit card and 3 products give a list of 4
     * that ends with the first product. An empty source list adds nothing.
     */
    fun mapCards(cards: CardBundle): List<PaymentCard> {
        val allCards = mutableListOf<PaymentCard>()
        val accountCards = cards.restorableGiroCards.map { toGiroCard(it) }
        allCards.addAll(accountCards)
        val creditCards = cards.creditCards.map { toCreditCard(it) }
        allCards.addAll(creditCards)
        val products = cards.giroCards.map { toProductCard(it) }
        if (products.isNotEmpty()) {
            // Only the first product card is appended; it stands for all girocard products.
            val giroCard = products.first()
            allCards.add(giroCard)
        }

        return allCards
    }

}
