package com.drararix.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Translates messages through the com.drararix.translation.messages bundles for the default
 * locale; where there is no bundle or no entry, the English message is used.
 */
public class GT
{
    public static String tr(String msg, Object... args)
    {
        String text = msg;
        try
        {
            // msg itself is the bundle key; a missing bundle or key leaves text as msg.
            text = ResourceBundle.getBundle("com.drararix.translation.messages", Locale.getDefault())
                    .getString(msg);
        }
        catch (MissingResourceException e)
        {
        }
        // MessageFormat runs on untranslated text too, so quotes and braces in msg follow its
        // rules.
        return MessageFormat.format(text, args);
    }
}
