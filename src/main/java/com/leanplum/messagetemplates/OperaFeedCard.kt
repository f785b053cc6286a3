/*
 * Registers a Leanplum action whose handler turns each triggered message into a feed card item and
 * adds it to a subscription holder. Registration declares the message arguments and their
 * defaults, and the handler waits until variables have changed and no downloads are pending. The
 * handler then reads those arguments into a builder. It loads the optional center image and Lottie
 * animation through a combined single, then builds the item and adds it to the repository.
 */
package com.leanplum.messagetemplates

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.leanplum.ActionArgs
import com.leanplum.ActionContext
import com.leanplum.Leanplum
import com.leanplum.bitmapNamed
import com.leanplum.callbacks.ActionCallback
import com.leanplum.callbacks.VariablesChangedCallback
import com.leanplum.lottieNamed
import unnamed.BidSingle
import unnamed.CategoryMatcher
import unnamed.DialogBuilder
import unnamed.FeedCardItem
import com.airbnb.lottie.LottieComposition
import unnamed.OptionalValue
import unnamed.DispatcherProvider
import unnamed.SubscriptionHolder

object OperaFeedCard {
    private val TAG = OperaFeedCard::class.java.simpleName
    const val NAME = "Feed Card"
    /**
     * Used both as the builder's starting position and, as the string "2", as the declared default
     * of the position argument.
     */
    private const val DEFAULT_CARD_POSITION = 2
    private const val DEFAULT_CATEGORY = "main"

    object TemplateArgs : MessageTemplates.Args() {
        const val POSITION = "Card Position"
        const val CATEGORY = "Card Category"
        const val CENTER_IMAGE = "Center Image"
        const val LOTTIE_FILE = "Lottie Animation File"
        const val PRIMARY_BUTTON_TEXT = "Primary Button Text"
        const val PRIMARY_BUTTON_ACTION = "Primary Button action"
        const val SECONDARY_BUTTON_TEXT = "Secondary Button Text"
        const val SECONDARY_BUTTON_ACTION = "Secondary Button action"
    }

    /**
     * Holds the scheduler, repository and main category name passed to register, and uses them for
     * every triggered card.
     */
    class FeedCardAction(
            val schedulerProvider: DispatcherProvider,
            val repository: SubscriptionHolder,
            val mainRecsysCategoryName: String
    ) : ActionCallback() {

        /**
         * The work is deferred to a one-time handler so the file arguments read in queueFeedCard
         * are available; returning true reports the action as handled before the card is queued.
         */
        override fun onResponse(actionContext: ActionContext): Boolean{
            Leanplum.addOnceVariablesChangedAndNoDownloadsPendingHandler(object : VariablesChangedCallback() {
                override fun variablesChanged() {
                    queueFeedCard(actionContext)
                }
            })
            return true
        }

        // Loads the optional center image and animation, then hands the finished card to the repository.
        @SuppressLint("CheckResult")
        private fun queueFeedCard(actionContext: ActionContext){
            // createBuilder runs right away, while the chain is assembled, so its argument parsing
            // happens on the calling thread; only the two file lookups run inside fromCallable. An
            // absent image or animation leaves its OptionalValue empty, and the builder keeps its
            // unset value.
            BidSingle.combine(BidSingle.just(createBuilder(actionContext)),
                    BidSingle.fromCallable { actionContext.bitmapNamed(TemplateArgs.CENTER_IMAGE) },
                    BidSingle.fromCallable { actionContext.lottieNamed(TemplateArgs.LOTTIE_FILE) },
                    { builder: Builder, image: OptionalValue<Bitmap>, animation: OptionalValue<LottieComposition> ->
                        image.value?.also(builder::withCenterImage)
                        animation.value?.also(builder::withLottieAnimation)
                        builder
                    })
                    .subscribeOn(schedulerProvider.main())
                    .observeOn(schedulerProvider.unconfined())
                    .subscribe({ item -> repository.add(item.build()) },
                            { error -> Log.e(TAG, "Could not queue feed card", error) })
        }

        /**
         * Position is parsed with toInt, so the default "2" becomes 2. The closing cast is needed
         * because withTitle and withMessage are not declared on Builder itself.
         */
        private fun createBuilder(context: ActionContext): Builder {
            return Builder(mainRecsysCategoryName)
                    .onPosition(context.stringNamed(TemplateArgs.POSITION).toInt())
                    .withCategory(context.stringNamed(TemplateArgs.CATEGORY))
                    .setPrimaryButton(context)
                    .setSecondaryButton(context)
                    .withTitle(context.stringNamed("Title"))
                    .withMessage(context.stringNamed("Message")) as Builder
        }

        /**
         * A button and its click listener are set only for non-empty text; a click runs whatever
         * action was attached to the matching action argument.
         */
        private fun Builder.setPrimaryButton(context: ActionContext): Builder {
            val primaryText = context.stringNamed(TemplateArgs.PRIMARY_BUTTON_TEXT)
            if (!TextUtils.isEmpty(primaryText)) {
                withPositiveButton(primaryText, View.OnClickListener {
                    context.runActionNamed(TemplateArgs.PRIMARY_BUTTON_ACTION)
                })
            }
            return this
        }

        /**
         * With the registered default of an empty secondary text, no negative button is set, and
         * build passes nulls for its text and listener.
         */
        private fun Builder.setSecondaryButton(context: ActionContext): Builder {
            val secondaryText = context.stringNamed(TemplateArgs.SECONDARY_BUTTON_TEXT)
            if (!TextUtils.isEmpty(secondaryText)) {
                withNegativeButton(secondaryText, View.OnClickListener {
                    context.runActionNamed(TemplateArgs.SECONDARY_BUTTON_ACTION)
                })
            }
            return this
        }
    }

    class Builder(recsysMainCategoryName: String) : DialogBuilder<FeedCardItem, View.OnClickListener>() {
        /**
         * Stays null until withCategory runs; build dereferences it with !!.
         */
        private var categoryMatcher: CategoryMatcher? = null
        private var position: Int = DEFAULT_CARD_POSITION
        val recsysMainCategoryName: String = recsysMainCategoryName

        /**
         * Requires a category, title, message, positive button text and positive listener; any of
         * them being null makes the !! throw a NullPointerException. The image, animation and
         * negative button may be null.
         */
        fun build(): FeedCardItem {
            return FeedCardItem(
                    position = position,
                    matcher = categoryMatcher!!,
                    centerImage = mCenterImage,
                    animation = mLottieAnimation,
                    title = mTitle!!.toString(),
                    message = mMessage!!.toString(),
                    positiveButtonText = mPositiveButton!!.toString(),
                    negativeButtonText = mNegativeButton?.toString(),
                    positiveButtonClickListener = mPositiveButtonClickListener!!,
                    negativeButtonClickListener = mNegativeButtonClickListener
            )
        }

        fun onPosition(position: Int): Builder {
            this.position = position
            return this
        }

        fun withCategory(category: CharSequence) : Builder {
            categoryMatcher = createMatcher(category.toString())
            return this
        }

        /**
         * Pairs the requested category with the main category name passed in at construction.
         */
        fun createMatcher(category: String): CategoryMatcher = CategoryMatcher.create(category, recsysMainCategoryName)
    }

    /**
     * Must run before Leanplum can deliver messages of this kind, since the handler and argument
     * defaults are attached only here.
     */
    @JvmStatic
    fun register(
            schedulerProvider: DispatcherProvider,
            repository: SubscriptionHolder,
            primaryButtonText: String,
            mainRescysCategoryName: String
    ){
        // The primary button text defaults to the caller's value and the secondary text to empty.
        // The image and animation default to empty file names, and the category defaults to
        // "main".
        Leanplum.defineAction(
                NAME, 3,
                        ActionArgs()
                                .with("Title", "")
                                .with("Message", "")
                                .with(TemplateArgs.POSITION, DEFAULT_CARD_POSITION.toString())
                                .with(TemplateArgs.CATEGORY, DEFAULT_CATEGORY)
                                .withFile(TemplateArgs.CENTER_IMAGE, "")
                                .withFile(TemplateArgs.LOTTIE_FILE, "")
                                .with(TemplateArgs.PRIMARY_BUTTON_TEXT, primaryButtonText)
                                .withAction(TemplateArgs.PRIMARY_BUTTON_ACTION, null)
                                .with(TemplateArgs.SECONDARY_BUTTON_TEXT, "")
                                .withAction(TemplateArgs.SECONDARY_BUTTON_ACTION, null),
                        FeedCardAction(
                                schedulerProvider,
                                repository,
                                mainRescysCategoryName
                        )
        )
    }
}
