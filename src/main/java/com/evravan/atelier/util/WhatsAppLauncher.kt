package com.evravan.atelier.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.evravan.atelier.data.model.Product

object WhatsAppLauncher {

    /**
     * Formats a specialized WhatsApp direct order message for an exclusive product.
     *
     * @param product The [Product] being queried.
     * @param size The [size] chosen by the user (e.g., "M", "Standard").
     */
    fun formatProductOrderMessage(product: Product, size: String?): String {
        // A null or blank size is written as "Standard", so the line is always present in the
        // message.
        val sizeText = if (!size.isNullOrBlank()) "• Size: $size" else "• Size: Standard"
        // The SKU is preferred; the product id stands in only when the SKU is null or blank.
        val itemIdText = if (!product.sku.isNullOrBlank()) "• SKU: ${product.sku}" else "• Item ID: ${product.id}"

        return """
            Hello Label NewPort Atelier! ✨
            I would like to order this piece from your Android app:

            • Design: ${product.title}
            $sizeText
            • Price: ${product.formattedPrice}
            $itemIdText
            • Link: ${product.webProductUrl}

            Please confirm tailoring availability and dispatch timeline.
        """.trimIndent()
    }

    /**
     * Generates an elegant query for an atelier concierge inquiry.
     */
    fun formatConciergeInquiryMessage(topic: String): String {
        return "Hello Label NewPort Atelier! I would like some assistance regarding $topic."
    }

    /**
     * Opens WhatsApp chat directly using an intent or falls back to standard wa.me links.
     *
     * @param context Activity context to start the intent or show toast.
     * @param message Pre-formatted message string.
     * @param phoneNumber Target WhatsApp number; any '+' and spaces are stripped.
     */
    fun launchWhatsApp(context: Context, message: String, phoneNumber: String = "919000000000") {
        // Clean up phone number (remove + or spaces)
        val cleanPhone = phoneNumber.replace("+", "").replace(" ", "").trim()
        // The message is percent-encoded so newlines, bullets and emoji survive inside the text
        // query parameter, for example a space becomes %20 and a newline %0A.
        val encodedMessage = Uri.encode(message)

        // Intent 1: wa.me link handled by WhatsApp Messenger
        val intentUrl = "https://wa.me/$cleanPhone?text=$encodedMessage"

        // Pinning the package makes startActivity throw ActivityNotFoundException when WhatsApp
        // Messenger is absent, which is what moves control to the Business fallback.
        val messengerIntent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl)).apply {
            setPackage("com.whatsapp")
        }

        try {
            context.startActivity(messengerIntent)
        } catch (e: Exception) {
            // Try Business or Web fallbacks
            val businessIntent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl)).apply {
                setPackage("com.whatsapp.w4b")
            }
            try {
                context.startActivity(businessIntent)
            } catch (eBusiness: Exception) {
                // Intent 3: any app that can open the link
                try {
                    // With no package set, any handler for the https link can open it, such as a
                    // browser that loads wa.me.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl))
                    context.startActivity(browserIntent)
                } catch (eBrowser: Exception) {
                    // Reached only when all three intents fail; the exception message is shown
                    // when present, otherwise a fixed fallback text.
                    Toast.makeText(
                        context,
                        "Unable to open WhatsApp: ${eBrowser.message ?: "No application available"}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
