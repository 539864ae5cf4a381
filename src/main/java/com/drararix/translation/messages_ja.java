/*
 * Supplies Japanese message text as a java.util.ResourceBundle. A static initializer fills one
 * Hashtable that maps each English message pattern to its Japanese pattern, and the three instance
 * methods only read that table. Lookups arrive through the ResourceBundle machinery, which calls
 * handleGetObject with the exact English text and, when that returns null, continues to the parent
 * bundle. Keys carry {n} argument markers and quoting in java.text.MessageFormat syntax, so a
 * translation must keep the same markers, though it may place them in a different order. The table
 * is built once during class initialization and never written again, so all instances share it.
 */
package com.drararix.translation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * For ResourceBundle.getBundle to pick this class for a Japanese locale, its simple name must stay
 * the bundle base name plus the _ja suffix, in this package. If the class or package is renamed,
 * lookups for that locale fall back to another bundle in the chain instead of failing, so the
 * change shows up only as untranslated text.
 */
public class messages_ja extends java.util.ResourceBundle {
    /**
     * Shared by every instance and holds only String keys and String values, although the raw
     * Hashtable type does not enforce this. Hashtable rejects null keys and values, so a put with
     * null would throw NullPointerException during class initialization. That would surface as
     * ExceptionInInitializerError and leave the whole bundle unusable.
     */
    private static final Hashtable table;
    static {
        // The table is filled through a local variable and stored in the final field only after
        // the last put, which satisfies the single assignment a blank static final needs. JVM
        // class initialization makes the finished table visible to every thread that later touches
        // the class. If the same key were put twice, the later value would replace the earlier
        // one.
        Hashtable hashtable = new Hashtable();
        // The empty-string key holds a gettext-style catalog header rather than a message:
        // newline-separated "Name: value" fields whose Content-Type field declares UTF-8. A lookup
        // of "" returns this whole block, and getKeys lists "" along with the real keys, so code
        // that walks the keys to collect messages has to skip it.
        hashtable.put("","Project-Id-Version: PACKAGE VERSION\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2009-03-06 16:53+0500\nPO-Revision-Date: 2009-03-02 19:08-0800\nLast-Translator: J. Doe\nLanguage-Team: LANGUAGE <LL@li.org>\nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\n");
        // From here on each key is the exact English text a caller passes. Hashtable.get compares
        // with String.equals, so any difference in case, spacing or final punctuation is a miss.
        // For example, the key "Connection has been closed." matches, but the same text without
        // its period finds nothing here and goes to the parent bundle.
        hashtable.put("Error loading default settings from driverconfig.properties","driverconfig.properties\u304B\u3089\u30C7\u30D5\u30A9\u30EB\u30C8\u8A2D\u5B9A\u3092\u30ED\u30FC\u30C9\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F");
        // This key has no {n} marker, so its value reads the same whether the caller uses it as is
        // or passes it through MessageFormat with no arguments. The same holds for every
        // marker-free entry, as long as neither text contains a single quote or a brace.
        hashtable.put("Something unusual has occured to cause the driver to fail. Please report this exception.","\u7570\u5E38\u304C\u767A\u751F\u3057\u30C9\u30E9\u30A4\u30D0\u304C\u30A8\u30E9\u30FC\u306B\u306A\u308A\u307E\u3057\u305F\u3002\u3053\u306E\u4F8B\u5916\u3092\u5831\u544A\u3057\u3066\u304F\u3060\u3055\u3044\u3002");
        // The connection-phase entries that start here take no arguments until the
        // requested-protocol message, whose single {0} receives the protocol name.
        hashtable.put("Connection attempt timed out.","\u63A5\u7D9A\u3092\u8A66\u307F\u307E\u3057\u305F\u304C\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8\u306B\u306A\u308A\u307E\u3057\u305F\u3002");
        hashtable.put("Interrupted while attempting to connect.","\u63A5\u7D9A\u3092\u8A66\u307F\u3066\u3044\u308B\u9593\u306B\u5272\u308A\u8FBC\u307F\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002");
        // This key and the next differ only in whether the method name is supplied as {0}. The
        // caller picks one by the pattern it passes, and each needs its own entry because lookup
        // does not ignore markers.
        hashtable.put("Method {0} is not yet implemented.","\u30E1\u30BD\u30C3\u30C9{0}\u306F\u307E\u3060\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("This method is not yet implemented.","\u3053\u306E\u30E1\u30BD\u30C3\u30C9\u306F\u307E\u3060\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        // CopyIntoDB and CopyFromDB are plain ASCII words in both the key and the value. They are
        // literal text, not markers, so formatting leaves them unchanged.
        hashtable.put("CopyIntoDB failed","CopyIntoDB\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002");
        hashtable.put("CopyFromDB failed","CopyFromDB\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002");
        hashtable.put("No connection was able to be made for requested protocol {0}.","\u8981\u6C42\u3057\u305F\u30D7\u30ED\u30C8\u30B3\u30EB{0}\u306B\u3088\u308B\u63A5\u7D9A\u304C\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        // Marker order is the same in both languages: {0} is the expected byte count and {1} the
        // count actually read. Formatting with the arguments 8 and 3 therefore places 8 before 3
        // in the Japanese text, just as in the English.
        hashtable.put("Premature end of input stream, expected {0} bytes, but only read {1}.","\u5165\u529B\u30B9\u30C8\u30EA\u30FC\u30E0\u304C\u77ED\u304B\u3059\u304E\u307E\u3059\u3002\u5165\u529B\u306F{0}\u30D0\u30A4\u30C8\u304C\u671F\u5F85\u3055\u308C\u307E\u3059\u304C\u3001{1}\u30D0\u30A4\u30C8\u3057\u304B\u8AAD\u3081\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Expected an EOF from server, got: {0}","\u30B5\u30FC\u30D0\u304B\u3089EOF\u3092\u5F85\u3063\u3066\u3044\u307E\u3057\u305F\u304C{0}\u3092\u53D7\u4FE1\u3057\u307E\u3057\u305F\u3002");
        // The translation reverses the markers: the value shows {1}, the sequence length, before
        // {0}, the byte position, and {2} stays last. MessageFormat picks arguments by number, not
        // position, so callers still pass them in the English order. For the arguments 2, 3 and
        // the bad byte, the Japanese output shows 3 first and then 2.
        hashtable.put("Illegal UTF-8 sequence: byte {0} of {1} byte sequence is not 10xxxxxx: {2}","\u7121\u52B9\u306AUTF-8\u30B7\u30FC\u30B1\u30F3\u30B9:  {1}\u30D0\u30A4\u30C8\u30B7\u30FC\u30B1\u30F3\u30B9\u306E\u30D0\u30A4\u30C8{0}\u304C10xxxxxx\u3067\u3042\u308A\u307E\u305B\u3093: {2}");
        // Same kind of reordering as the previous key: the value shows {1}, the width of the
        // encoded value, before {0}, the number of bytes used, and {2} stays last.
        hashtable.put("Illegal UTF-8 sequence: {0} bytes used to encode a {1} byte value: {2}","\u7121\u52B9\u306AUTF-8\u30B7\u30FC\u30B1\u30F3\u30B9: {1}\u30D0\u30A4\u30C8\u5024\u3092\u30A8\u30F3\u30B3\u30FC\u30C9\u3059\u308B\u305F\u3081\u306B{0}\u30D0\u30A4\u30C8\u304C\u4F7F\u7528\u3055\u308C\u307E\u3057\u305F: {2}");
        // Both markers keep their order here, {0} and then {1}. The two keys that follow take only
        // {0}, so they must be formatted with at least one argument.
        hashtable.put("Illegal UTF-8 sequence: initial byte is {0}: {1}","\u7121\u52B9\u306AUTF-8\u30B7\u30FC\u30B1\u30F3\u30B9:\u5148\u982D\u30D0\u30A4\u30C8\u304C{0}\u3067\u3059: {1}");
        hashtable.put("Illegal UTF-8 sequence: final value is out of range: {0}","\u7121\u52B9\u306AUTF-8\u30B7\u30FC\u30B1\u30F3\u30B9:\u6700\u5F8C\u306E\u5024\u304C\u7BC4\u56F2\u5916\u3067\u3059: {0}");
        hashtable.put("Illegal UTF-8 sequence: final value is a surrogate value: {0}","\u7121\u52B9\u306AUTF-8\u30B7\u30FC\u30B1\u30F3\u30B9:\u6700\u5F8C\u306E\u5024\u304C\u4EE3\u7406\u5024\u3067\u3059: {0}");
        // These two keys differ only in their final noun, and each is looked up separately. A
        // similar message for another context therefore needs its own entry; it cannot reuse
        // either of these.
        hashtable.put("Zero bytes may not occur in string parameters.","\u6587\u5B57\u5217\u30D1\u30E9\u30E1\u30FC\u30BF\u306B0\u306E\u30D0\u30A4\u30C8\u304C\u542B\u307E\u308C\u3066\u3044\u3066\u306F\u3044\u3051\u307E\u305B\u3093\u3002");
        hashtable.put("Zero bytes may not occur in identifiers.","\u8B58\u5225\u5B50\u306B0\u306E\u30D0\u30A4\u30C8\u304C\u542B\u307E\u308C\u3066\u3044\u3066\u306F\u3044\u3051\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot convert an instance of {0} to type {1}","{0}\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u306F{1}\u578B\u306B\u5909\u63DB\u3067\u304D\u307E\u305B\u3093");
        // A long key must match to the last character, including both sentences and the space
        // between them. If the English wording at the call site changes, this key has to change
        // the same way, or the lookup misses and the Japanese text is no longer used.
        hashtable.put("Connection refused. Check that the hostname and port are correct and that the postmaster is accepting TCP/IP connections.","\u63A5\u7D9A\u304C\u62D2\u5426\u3055\u308C\u307E\u3057\u305F\u3002\u30DB\u30B9\u30C8\u540D\u3068\u30DD\u30FC\u30C8\u3092\u78BA\u8A8D\u3057\u3001\u30DD\u30B9\u30C8\u30DE\u30B9\u30BF\u30FC\u304CTCP/IP\u63A5\u7D9A\u3092\u53D7\u3051\u5165\u308C\u3066\u3044\u308B\u304B\u3069\u3046\u304B\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002");
        hashtable.put("The connection attempt failed.","\u63A5\u7D9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002");
        hashtable.put("The server does not support SSL.","\u30B5\u30FC\u30D0\u306FSSL\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("An error occured while setting up the SSL connection.","SLL\u63A5\u7D9A\u306E\u8A2D\u5B9A\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002");
        hashtable.put("Connection rejected: {0}.","\u63A5\u7D9A\u304C\u62D2\u5426\u3055\u308C\u307E\u3057\u305F:{0}\u3002");
        hashtable.put("The server requested password-based authentication, but no password was provided.","\u30B5\u30FC\u30D0\u304C\u30D1\u30B9\u30EF\u30FC\u30C9\u30D9\u30FC\u30B9\u306E\u8A8D\u8A3C\u3092\u8981\u6C42\u3057\u3066\u3044\u307E\u3059\u304C\u3001\u30D1\u30B9\u30EF\u30FC\u30C9\u304C\u5165\u529B\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("The authentication type {0} is not supported. Check that you have configured the pg_hba.conf file to include the client's IP address or Subnet, and that it is using an authentication scheme supported by the driver.","\u8A8D\u8A3C\u30BF\u30A4\u30D7{0}\u306F\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002pg_hba.conf\u30D5\u30A1\u30A4\u30EB\u306B\u30AF\u30E9\u30A4\u30A2\u30F3\u30C8\u306EIP\u30A2\u30C9\u30EC\u30B9\u307E\u305F\u306F\u30B5\u30D6\u30CD\u30C3\u30C8\u304C\u5B9A\u7FA9\u3055\u308C\u3066\u3044\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3001\u30C9\u30E9\u30A4\u30D0\u304C\u30B5\u30DD\u30FC\u30C8\u3059\u308B\u8A8D\u8A3C\u30B9\u30AD\u30FC\u30E0\u3092\u4F7F\u7528\u3057\u3066\u3044\u308B\u3053\u3068\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002");
        // There are two spaces after "error." in this key, and a single space in the caller's text
        // would not match. Several longer keys below, such as the bind-length, deleteRow and
        // invalid-character messages, also contain double spaces.
        hashtable.put("Protocol error.  Session setup failed.","\u30D7\u30ED\u30C8\u30B3\u30EB\u30A8\u30E9\u30FC\u3002\u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u8A2D\u5B9A\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002");
        hashtable.put("Backend start-up failed: {0}.","\u30D0\u30C3\u30AF\u30A8\u30F3\u30C9\u306E\u30B9\u30BF\u30FC\u30C8\u30A2\u30C3\u30D7\u306B\u5931\u6557\u3057\u307E\u3057\u305F:{0}\u3002");
        hashtable.put("An unexpected result was returned by a query.","\u554F\u3044\u5408\u308F\u305B\u306B\u5BFE\u3057\u3066\u4E88\u671F\u3057\u306A\u3044\u7D50\u679C\u304C\u8FD4\u3055\u308C\u307E\u3057\u305F\u3002");
        // {0} is the bad column index and {1} the column count, in that order in both texts.
        // Asking for column 5 of a 3-column result and formatting with 5 and 3 shows 5 first and
        // then 3.
        hashtable.put("The column index is out of range: {0}, number of columns: {1}.","\u5217\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u304C\u7BC4\u56F2\u5916\u3067\u3059:{0}\u3001\u5217\u6570:{1}\u3002");
        // A longer key further down starts with the same words and adds "nor registered as out
        // parameter." The two are separate entries, so each caller finds the text that matches its
        // own pattern.
        hashtable.put("No value specified for parameter {0}.","\u30D1\u30E9\u30E1\u30FC\u30BF{0}\u306B\u5024\u304C\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Expected command status BEGIN, got {0}.","\u4E88\u671F\u3059\u308B\u30B3\u30DE\u30F3\u30C9\u30B9\u30C6\u30FC\u30BF\u30B9\u306FBEGIN\u3067\u3059\u304C\u3001{0}\u304C\u5F97\u3089\u308C\u307E\u3057\u305F\u3002");
        hashtable.put("Unexpected command status: {0}.","\u4E88\u671F\u3057\u306A\u3044\u30B3\u30DE\u30F3\u30C9\u30B9\u30C6\u30FC\u30BF\u30B9:{0}\u3002");
        hashtable.put("An I/O error occured while sending to the backend.","\u30D0\u30C3\u30AF\u30A8\u30F3\u30C9\u3078\u9001\u4FE1\u4E2D\u306BI/O\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002");
        hashtable.put("Unknown Response Type {0}.","\u672A\u5B9A\u7FA9\u306E\u30EC\u30B9\u30DD\u30F3\u30B9\u30BF\u30A4\u30D7{0}\u3002");
        // The "2" in "protocol version 2" is literal key text, not a marker. Only a caller passing
        // this exact wording gets the entry.
        hashtable.put("Copy not implemented for protocol version 2","\u30D7\u30ED\u30C8\u30B3\u30EB\u30D0\u30FC\u30B8\u30E7\u30F32\u306B\u306F\u3001CPOY\u6A5F\u80FD\u304C\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093");
        hashtable.put("Ran out of memory retrieving query results.","\u554F\u3044\u5408\u308F\u305B\u306E\u7D50\u679C\u3092\u53CE\u7D0D\u3059\u308B\u30E1\u30E2\u30EA\u304C\u4E0D\u8DB3\u3057\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("Unable to interpret the update count in command completion tag: {0}.","\u30B3\u30DE\u30F3\u30C9\u5B8C\u4E86\u30BF\u30B0\u306E\u66F4\u65B0\u30AB\u30A6\u30F3\u30C8\u304C\u610F\u5473\u4E0D\u660E\u3067\u3059:{0}\u3002");
        hashtable.put("The driver currently does not support COPY operations.","\u73FE\u5728\u4F7F\u7528\u3057\u3066\u3044\u308B\u30C9\u30E9\u30A4\u30D0\u306FCOPY\u6A5F\u80FD\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Unable to bind parameter values for statement.","\u6587\u306E\u30D1\u30E9\u30E1\u30FC\u30BF\u5024\u3092\u30D0\u30A4\u30F3\u30C9\u3067\u304D\u307E\u305B\u3093\u3002");
        // The COPY messages that start here keep the SQL words COPY FROM STDIN and COPY TO STDOUT
        // in ASCII inside the values. The statement keywords a user types therefore appear
        // unchanged in the Japanese text.
        hashtable.put("You forgot to specify what to copy","\u4F55\u3092\u30B3\u30D4\u30FC\u3059\u308B\u306E\u304B\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093");
        hashtable.put("Unexpected command completion while copying: {0}","\u30B3\u30D4\u30FC\u4E2D\u306B\u3001\u4E88\u671F\u3057\u306A\u3044\u30B3\u30DE\u30F3\u30C9\u5B8C\u4E86\u3092\u691C\u51FA\u3057\u307E\u3057\u305F:{0}");
        hashtable.put("COPY FROM STDIN missing provider stream","COPY FROM STDIN\u306B\u5165\u529B\u5143\u30B9\u30C8\u30EA\u30FC\u30E0\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("COPY TO STDOUT missing consumer stream","COPY TO STDOUT\u306B\u51FA\u529B\u5148\u30B9\u30C8\u30EA\u30FC\u30E0\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093");
        // {0} receives the unexpected packet type. Whatever the caller passes is shown after the
        // colon in both languages.
        hashtable.put("Unexpected packet type during copy: {0}","\u30B3\u30D4\u30FC\u4E2D\u306B\u4E88\u671F\u3057\u306A\u3044\u30D1\u30B1\u30C3\u30C8\u30BF\u30A4\u30D7\u304C\u691C\u51FA\u3055\u308C\u307E\u3057\u305F:{0}");
        // {0} receives the computed message length. MessageFormat formats a Number argument with
        // the grouping rules of its locale, so a value such as 1234567 may be shown with
        // separators in either language.
        hashtable.put("Bind message length {0} too long.  This can be caused by very large or incorrect length specifications on InputStream parameters.","\u30D0\u30A4\u30F3\u30C9\u3059\u308B\u30E1\u30C3\u30BB\u30FC\u30B8\u9577{0}\u304C\u9577\u3059\u304E\u307E\u3059\u3002InputStream\u306E\u30D1\u30E9\u30E1\u30FC\u30BF\u306B\u975E\u5E38\u306B\u5927\u304D\u3044\u5024\u307E\u305F\u306F\u4E0D\u6B63\u306A\u9577\u3055\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u308B\u3053\u3068\u304C\u8003\u3048\u3089\u308C\u307E\u3059\u3002");
        hashtable.put("Ran out of memory retrieving OUT parameter results.","OUT\u306E\u30D1\u30E9\u30E1\u30FC\u30BF\u5024\u3092\u683C\u7D0D\u3059\u308B\u30E1\u30E2\u30EA\u304C\u4E0D\u8DB3\u3057\u307E\u3057\u305F\u3002");
        // The doubled single quote in "server''s" is MessageFormat's escape for one apostrophe.
        // The caller's pattern must contain '' literally for this lookup to hit, and after
        // formatting the English reader sees one quote. The Japanese value has no apostrophe, so
        // it needs no escaping.
        hashtable.put("The server''s client_encoding parameter was changed to {0}. The JDBC driver requires client_encoding to be UNICODE for correct operation.","\u30B5\u30FC\u30D0\u306Eclient_encoding\u30D1\u30E9\u30E1\u30FC\u30BF\u304C{0}\u306B\u5909\u66F4\u3055\u308C\u307E\u3057\u305F\u3002JDBC\u30C9\u30E9\u30A4\u30D0\u306Fclient_encoding\u30D1\u30E9\u30E1\u30FC\u30BF\u304CUNICODE\u3067\u306A\u3044\u3068\u6B63\u3057\u304F\u52D5\u4F5C\u3057\u307E\u305B\u3093\u3002");
        hashtable.put("The server''s DateStyle parameter was changed to {0}. The JDBC driver requires DateStyle to begin with ISO for correct operation.","\u30B5\u30FC\u30D0\u306EDataStyle\u30D1\u30E9\u30E1\u30FC\u30BF\u304C{0}\u306B\u5909\u66F4\u3055\u308C\u307E\u3057\u305F\u3002JDBC\u30C9\u30E9\u30A4\u30D0\u306FDataStyle\u30D1\u30E9\u30E1\u30FC\u30BF\u306BISO\u3067\u59CB\u307E\u308B\u3092\u5024\u3092\u6307\u5B9A\u3057\u306A\u3044\u3068\u6B63\u3057\u304F\u52D5\u4F5C\u3057\u307E\u305B\u3093\u3002");
        // This key shares the doubled-quote form of the two above it, and its {0} receives the
        // reported setting value. The value keeps that marker, so the setting is still shown in
        // Japanese output.
        hashtable.put("The server''s standard_conforming_strings parameter was reported as {0}. The JDBC driver expected on or off.","\u30B5\u30FC\u30D0\u306Estandard_conforming_string\u30D1\u30E9\u30E1\u30FC\u30BF\u304C{0}\u306B\u306A\u3063\u3066\u3044\u307E\u3059\u3002JDBC\u30C9\u30E9\u30A4\u30D0\u3067\u306F\u3001\u3053\u306E\u5024\u304Con\u307E\u305F\u306Foff\u3067\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002");
        // The function-result keys that start here take no arguments, so their values are returned
        // as fixed sentences. OUT/INOUT and IN/OUT stay in ASCII in the values, as they do in the
        // keys.
        hashtable.put("The function did not return a value however a return value was expected","\u95A2\u6570\u304C\u5024\u3092\u8FD4\u3057\u307E\u305B\u3093\u3067\u3057\u305F\u304C\u3001\u3053\u306E\u95A2\u6570\u306F\u5024\u3092\u8FD4\u3059\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002");
        hashtable.put("The function did not return any OUT/INOUT value","\u95A2\u6570\u304C\u3069\u306EOUT/INOUT\u306B\u3082\u5024\u3092\u8FD4\u3057\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Invalid IN/OUT return index returned","\u7121\u52B9\u306AIN/OUT\u623B\u308A\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u304C\u8FD4\u3055\u308C\u307E\u3057\u305F\u3002");
        hashtable.put("No value specified for parameter {0} nor registered as out parameter.","\u30D1\u30E9\u30E1\u30FC\u30BF{0}\u306B\u5024\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u306A\u3044\u304B\u3001\u51FA\u529B\u30D1\u30E9\u30E1\u30FC\u30BF\u3068\u3057\u3066\u5B9A\u7FA9\u3055\u308C\u3066\u3044\u307E\u3059\u3002");
        // PooledConnection appears as literal ASCII in the value. The closed-object messages that
        // follow are separate keys even where the wording is close, such as "Statement has been
        // closed." and "This statement has been closed."
        hashtable.put("This PooledConnection has already been closed.","\u3053\u306ePooledConnection\u306F\u65E2\u306B\u9589\u3058\u3089\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("Connection has been closed automatically because a new connection was opened for the same PooledConnection or the PooledConnection has been closed.","\u540C\u3058PooledConnection\u3067\u65B0\u3057\u3044\u63A5\u7D9A\u304C\u958B\u59CB\u3055\u308C\u305F\u304B\u3001PooledConnection\u304C\u9589\u3058\u3089\u308C\u305F\u306E\u3067\u3001\u63A5\u7D9A\u304C\u81EA\u52D5\u7684\u306B\u5207\u65AD\u3055\u308C\u307E\u3057\u305F\u3002");
        hashtable.put("Connection has been closed.","\u63A5\u7D9A\u306F\u9589\u3058\u3089\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("Statement has been closed.","\u6587\u306F\u9589\u3058\u3089\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("DataSource has been closed.","DataSource\u304C\u9589\u3058\u3089\u308C\u3066\u3044\u307E\u3059\u3002");
        // {0} receives the fastpath call name, and the hyphen after it is literal text that the
        // caller's pattern must include for the lookup to match.
        hashtable.put("Fastpath call {0} - No result was returned and we expected an integer.","Fastpatch\u547C\u3073\u51FA\u3057{0} - \u7D50\u679C\u304C\u8FD4\u3055\u308C\u307E\u305B\u3093\u3067\u3057\u305F\u304C\u3001\u6574\u6570\u5024\u3092\u8FD4\u3059\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002");
        hashtable.put("The fastpath function {0} is unknown.","fastpath\u95A2\u6570{0}\u306F\u672A\u5B9A\u7FA9\u3067\u3059\u3002");
        // The geometric conversion keys each name their type in lower case and keep that word in
        // ASCII in the value, followed by the {0} detail. The path key is worded differently but
        // still takes one {0}.
        hashtable.put("Conversion of box failed: {0}.","box\u306E\u5909\u63DB\u306B\u5931\u6557\u3057\u307E\u3057\u305F:{0}\u3002");
        hashtable.put("Conversion of circle failed: {0}.","circle\u306E\u5909\u63DB\u306B\u5931\u6557\u3057\u307E\u3057\u305F:{0}\u3002");
        hashtable.put("Conversion of line failed: {0}.","line\u306E\u5909\u63DB\u306B\u5931\u6557\u3057\u307E\u3057\u305F:{0}\u3002");
        hashtable.put("Conversion of lseg failed: {0}.","lseg\u306E\u5909\u63DB\u306B\u5931\u6557\u3057\u307E\u3057\u305F:{0}\u3002");
        hashtable.put("Cannot tell if path is open or closed: {0}.","path\u304C\u958B\u304B\u308C\u3066\u3044\u308B\u304B\u9589\u3058\u3066\u3044\u308B\u304B\u3092\u5224\u5B9A\u3067\u304D\u307E\u305B\u3093:{0}\u3002");
        hashtable.put("Conversion of point failed: {0}.","point\u306E\u5909\u63DB\u306B\u5931\u6557\u3057\u307E\u3057\u305F:{0}\u3002");
        // There are two array-range keys. This one has one marker and no final period; the next
        // has two markers and ends with a period. Lookup tells them apart only by that full text,
        // so a caller that reports just the index must pass this shorter form.
        hashtable.put("The array index is out of range: {0}","\u914D\u5217\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u304C\u7BC4\u56F2\u5916\u3067\u3059:{0}");
        hashtable.put("The array index is out of range: {0}, number of elements: {1}.","\u914D\u5217\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u304C\u7BC4\u56F2\u5916\u3067\u3059:{0}\u3001\u8981\u7D20\u6570:{1}\u3002");
        // The server release number in this key is literal text, not a marker. A caller cannot
        // substitute a different number and still get this entry.
        hashtable.put("Truncation of large objects is only implemented in 8.3 and later servers.","\u5927\u898F\u6A21\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u5727\u7E2E\u6A5F\u80FD\u306F\u3001\u30B5\u30FC\u30D08.3\u4EE5\u964D\u306B\u306E\u307F\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("LOB positioning offsets start at 1.","LOB\u306E\u4F4D\u7F6E\u6C7A\u3081\u30AA\u30D5\u30BB\u30C3\u30C8\u306F1\u304B\u3089\u59CB\u307E\u308A\u307E\u3059\u3002");
        hashtable.put("EnterpriseDB LOBs can only index to: {0}","EnterpriseDB\u306ELOB\u306F{0}\u306B\u306E\u307F\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u3067\u304D\u307E\u3059\u3002");
        // Parentheses have no special meaning in MessageFormat, so free() needs no quoting in
        // either the key or the value.
        hashtable.put("free() was called on this LOB previously","\u3053\u306ELOB\u306B\u306F\u65E2\u306Bfree()\u95A2\u6570\u304C\u5B9F\u884C\u3055\u308C\u3066\u3044\u307E\u3059\u3002");
        // {0} receives the unsupported stringtype setting. The value places it at the end, before
        // the closing punctuation.
        hashtable.put("Unsupported value for stringtype parameter: {0}","stringtype\u30D1\u30E9\u30E1\u30FC\u30BF\u306B\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u306A\u3044\u578B\u304C\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u307E\u3059:{0}\u3002");
        hashtable.put("No results were returned by the query.","\u554F\u3044\u5408\u308F\u305B\u306B\u5BFE\u3057\u3066\u7D50\u679C\u304C\u8FD4\u3055\u308C\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("A result was returned when none was expected.","\u4E88\u671F\u3057\u306A\u3044\u6642\u306B\u7D50\u679C\u304C\u8FD4\u3055\u308C\u307E\u3057\u305F\u3002");
        hashtable.put("Custom type maps are not supported.","\u30AB\u30B9\u30BF\u30E0\u5B9A\u7FA9\u578Bmaps\u306F\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Failed to create object for: {0}.","{0}\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u4F5C\u6210\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002");
        // The translation places {1}, the datatype, before {0}, the class name. Formatting with a
        // class name and a type name shows the type name first in the Japanese output, while
        // callers keep the English argument order.
        hashtable.put("Unable to load the class {0} responsible for the datatype {1}","\u30C7\u30FC\u30BF\u578B{1}\u306E\u30AF\u30E9\u30B9{0}\u3092\u30ED\u30FC\u30C9\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        // The backslash-quote pairs here are Java string escapes, so the stored value contains
        // plain double quotes. MessageFormat treats only single quotes and braces as special, so
        // these double quotes print unchanged.
        hashtable.put("Cannot change transaction read-only property in the middle of a transaction.","\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u9014\u4E2D\u3067\u3001\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\"\u8AAD\u307F\u53D6\u308A\u5C02\u7528\"\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u5909\u66F4\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot change transaction isolation level in the middle of a transaction.","\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u9014\u4E2D\u3067\u3001\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u30A2\u30A4\u30BD\u30EC\u30FC\u30B7\u30E7\u30F3\u30EC\u30D9\u30EB\u3092\u5909\u66F4\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Transaction isolation level {0} not supported.","\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u30A2\u30A4\u30BD\u30EC\u30FC\u30B7\u30E7\u30F3\u30EC\u30D9\u30EB{0}\u306F\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Finalizing a Connection that was never closed:","\u9589\u3058\u308B\u3053\u3068\u304C\u3067\u304D\u306A\u304B\u3063\u305F\u63A5\u7D9A\u3092\u30D5\u30A1\u30A4\u30CA\u30E9\u30A4\u30BA\u3057\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("Unable to translate data into the desired encoding.","\u30C7\u30FC\u30BF\u3092\u76EE\u7684\u306E\u65B9\u5F0F\u3067\u7B26\u53F7\u5316\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Unable to determine a value for MaxIndexKeys due to missing system catalog data.","\u30B7\u30B9\u30C6\u30E0\u306E\u30AB\u30BF\u30ED\u30B0\u30C7\u30FC\u30BF\u304C\u898B\u3064\u304B\u3089\u306A\u3044\u306E\u3067\u3001MaxIndexKey\u306E\u5024\u3092\u6C7A\u5B9A\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Unable to find name datatype in the system catalogs.","\u30B7\u30B9\u30C6\u30E0\u30AB\u30BF\u30ED\u30B0\u5185\u306Bname\u30C7\u30FC\u30BF\u578B\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Operation requires a scrollable ResultSet, but this ResultSet is FORWARD_ONLY.","\u30AA\u30DA\u30EC\u30FC\u30B7\u30E7\u30F3\u306FResultSet\u306E\u30B9\u30AF\u30ED\u30FC\u30EB\u30D0\u30C3\u30AF\u3092\u8981\u6C42\u3057\u3066\u3044\u307E\u3059\u304C\u3001\u3053\u306EResultSet\u306FFORWARD_ONLY\u306B\u8A2D\u5B9A\u3055\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("Unexpected error while decoding character data from a large object.","\u5927\u898F\u6A21\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u304B\u3089\u306E\u6587\u5B57\u30C7\u30FC\u30BF\u3092\u30C7\u30B3\u30FC\u30C9\u4E2D\u306B\u4E88\u671F\u3057\u306A\u3044\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002");
        // This key spells Can't with a single apostrophe and carries no marker. The Japanese value
        // contains no apostrophe, so it reads the same whether or not it is passed through
        // MessageFormat.
        hashtable.put("Can't use relative move methods while on the insert row.","\u633F\u5165\u884C\u306B\u5BFE\u3057\u3066\u76F8\u5BFE\u79FB\u52D5\u30E1\u30BD\u30C3\u30C9\u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002");
        // {0} receives the fetch-direction constant the caller rejected. The ResultSet position
        // and insert-row keys that follow take no arguments.
        hashtable.put("Invalid fetch direction constant: {0}.","\u53D6\u308A\u51FA\u3057\u6307\u793A\u5B9A\u6570{0}\u304C\u7121\u52B9\u3067\u3059\u3002");
        hashtable.put("Cannot call cancelRowUpdates() when on the insert row.","\u633F\u5165\u884C\u306B\u5BFE\u3057\u3066cancelRowUpdates()\u306E\u547C\u3073\u51FA\u3057\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot call deleteRow() when on the insert row.","\u633F\u5165\u884C\u306B\u5BFE\u3059\u308BdeleteRow()\u306E\u547C\u3073\u51FA\u3057\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Currently positioned before the start of the ResultSet.  You cannot call deleteRow() here.","\u73FE\u5728\u3001ResultSet\u306E\u5148\u982D\u884C\u306E\u524D\u306B\u4F4D\u7F6E\u4ED8\u3051\u3089\u308C\u3066\u3044\u307E\u3059\u3002\u3053\u3053\u3067\u306FdeleteRow()\u306E\u547C\u3073\u51FA\u3057\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Currently positioned after the end of the ResultSet.  You cannot call deleteRow() here.","\u73FE\u5728\u3001ResultSet\u306E\u6700\u7D42\u884C\u306E\u5F8C\u306B\u4F4D\u7F6E\u4ED8\u3051\u3089\u308C\u3066\u3044\u307E\u3059\u3002\u3053\u3053\u3067\u306FdeleteRow()\u306E\u547C\u3073\u51FA\u3057\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("There are no rows in this ResultSet.","\u3053\u306EResultSet\u306B\u306F\u884C\u304C\u542B\u307E\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Not on the insert row.","\u633F\u5165\u884C\u306B\u5BFE\u3057\u3066\u306F\u7121\u52B9\u3067\u3059\u3002");
        // This is the only insert-row key that describes a missing requirement rather than a wrong
        // cursor position. Like its neighbours, it is a fixed sentence with no markers.
        hashtable.put("You must specify at least one column value to insert a row.","\u633F\u5165\u884C\u306B\u3064\u3044\u3066\u306F\u3001\u5C11\u306A\u304F\u3068\u30821\u3064\u306E\u5217\u306B\u5024\u3092\u6307\u5B9A\u3057\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002");
        hashtable.put("The JVM claims not to support the ASCII encoding.","JVM\u306FASCII\u7B26\u53F7\u5316\u65B9\u5F0F\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Provided InputStream failed.","InputStream\u306B\u8AA4\u308A\u304C\u3042\u308A\u307E\u3059\u3002");
        hashtable.put("Provided Reader failed.","Reader\u306B\u8AA4\u308A\u304C\u3042\u308A\u307E\u3059\u3002");
        hashtable.put("Can't refresh the insert row.","\u633F\u5165\u884C\u306E\u30EA\u30D5\u30EC\u30C3\u30B7\u30E5\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot call updateRow() when on the insert row.","\u633F\u5165\u884C\u306B\u5BFE\u3057\u3066\u306F\u3001updateRow()\u306E\u547C\u3073\u51FA\u3057\u304C\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot update the ResultSet because it is either before the start or after the end of the results.","ResultSet\u306E\u5148\u982D\u884C\u306E\u524D\u304B\u6700\u7D42\u884C\u306E\u5F8C\u306B\u3042\u308B\u306E\u3067\u3001\u66F4\u65B0\u3067\u304D\u307E\u305B\u3093\u3002");
        // CONCUR_READ_ONLY stays in ASCII in the value, so it still matches the constant name a
        // reader would look up.
        hashtable.put("ResultSets with concurrency CONCUR_READ_ONLY cannot be updated.","CONCUR_READ_ONLY\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u308BResultSet\u306F\u66F4\u65B0\u3067\u304D\u307E\u305B\u3093\u3002");
        // {0} receives the table name. The value puts the name right after its translated word for
        // table.
        hashtable.put("No primary key found for table {0}.","\u30C6\u30FC\u30D6\u30EB{0}\u306B\u30D7\u30E9\u30A4\u30DE\u30EA\u30AD\u30FC\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3002");
        hashtable.put("The JVM claims not to support the encoding: {0}","JVM\u306F\u7B26\u53F7\u5316\u65B9\u5F0F{0}\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        // The 0 in this key is literal text, not a marker. The max-rows, query-timeout and
        // field-size keys further down are worded slightly differently from this one and from each
        // other, so each needs its own entry and a caller must pass its wording exactly.
        hashtable.put("Fetch size must be a value greater to or equal to 0.","\u53D6\u308A\u51FA\u3057\u30B5\u30A4\u30BA\u306F0\u4EE5\u4E0A\u3067\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002");
        // The longest key in the table, with double spaces between its sentences. SQL_ASCII stays
        // as ASCII inside the value, so the database setting is still readable in the Japanese
        // text.
        hashtable.put("Invalid character data was found.  This is most likely caused by stored data containing characters that are invalid for the character set the database was created in.  The most common example of this is storing 8bit data in a SQL_ASCII database.","\u7121\u52B9\u306A\u6587\u5B57\u30C7\u30FC\u30BF\u304C\u898B\u3064\u304B\u308A\u307E\u3057\u305F\u3002\u6700\u3082\u8003\u3048\u3089\u308C\u308B\u539F\u56E0\u306F\u3001\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u4F5C\u6210\u6642\u306B\u4F7F\u7528\u3055\u308C\u305F\u6587\u5B57\u30BB\u30C3\u30C8\u304C\u7121\u52B9\u3067\u3001\u683C\u7D0D\u30C7\u30FC\u30BF\u306B\u305D\u308C\u304C\u542B\u307E\u308C\u3066\u3044\u308B\u5834\u5408\u3067\u3059\u3002\u6700\u3082\u5178\u578B\u7684\u306A\u4F8B\u304C\u3001SQL_ASCII\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304C\u683C\u7D0D\u3059\u308B8\u30D3\u30C3\u30C8\u306E\u30C7\u30FC\u30BF\u3067\u3059\u3002");
        // The keys from here through Bad date share one shape: a type word and then {0}, which
        // holds the rejected text. Each type has its own key, so a message for another type falls
        // back to the parent bundle unless an entry is added here.
        hashtable.put("Bad byte: {0}","\u4E0D\u826F\u306Abyte\u578B:{0}");
        hashtable.put("Bad short: {0}","\u4E0D\u826F\u306Ashort\u578B:{0}");
        hashtable.put("The JVM claims not to support the UTF-8 encoding.","JVM\u306FUTF-8\u7B26\u53F7\u5316\u65B9\u5F0F\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("The column name {0} was not found in this ResultSet.","\u3053\u306EResultSet\u306B\u5217\u540D{0}\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3002");
        // The section reference in this key is literal text. The value keeps the JDBC API wording
        // in ASCII, so the reference stays readable in the translation.
        hashtable.put("ResultSet is not updateable.  The query that generated this result set must select only one table, and must select all primary keys from that table. See the JDBC 2.1 API Specification, section 5.6 for more details.","ResultSet\u306F\u66F4\u65B0\u3067\u304D\u307E\u305B\u3093\u3002\u3053\u306EResultSet\u3092\u751F\u6210\u3057\u305F\u554F\u3044\u5408\u308F\u305B\u304C\u9078\u629E\u3067\u304D\u308B\u30C6\u30FC\u30D6\u30EB\u306F1\u3064\u3060\u3051\u3067\u3001\u305D\u306E\u30C6\u30FC\u30D6\u30EB\u306E\u30D7\u30E9\u30A4\u30DE\u30EA\u30AD\u30FC\u306F\u3059\u3079\u3066\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\u8A73\u7D30\u306B\u3064\u3044\u3066\u306F\u3001JDBC 2.1 API\u4ED5\u69D8\u66F8\u306E\u30BB\u30AF\u30B7\u30E7\u30F35.6\u3092\u53C2\u7167\u3057\u3066\u304F\u3060\u3055\u3044\u3002");
        hashtable.put("This ResultSet is closed.","\u3053\u306EResultSet\u306F\u9589\u3058\u3089\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("ResultSet not positioned properly, perhaps you need to call next.","ResultSet\u304C\u6B63\u3057\u304F\u4F4D\u7F6E\u4ED8\u3051\u3089\u308C\u3066\u3044\u307E\u305B\u3093\u3002next\u3092\u547C\u3073\u51FA\u3059\u5FC5\u8981\u304C\u3042\u308B\u3068\u8003\u3048\u3089\u308C\u307E\u3059\u3002");
        hashtable.put("Bad int: {0}","\u4E0D\u826F\u306Aint\u578B:{0}");
        hashtable.put("Bad long: {0}","\u4E0D\u826F\u306Along\u578B:{0}");
        hashtable.put("Bad BigDecimal: {0}","\u4E0D\u826F\u306ABigDecimal\u578B:{0}");
        hashtable.put("Bad float: {0}","\u4E0D\u826Ffloat\u578B:{0}");
        hashtable.put("Bad double: {0}","\u4E0D\u826F\u306Adouble\u578B:{0}");
        hashtable.put("Bad date: {0}","\u4E0D\u826F\u306Adate\u578B:{0}");
        // This key and the Can''t key a little further down differ only in their apostrophe. In
        // MessageFormat a lone quote opens a quoted section, while a doubled quote stands for one
        // literal quote. Both spellings are stored, so the lookup hits whichever form the caller
        // passes, and both map to the same Japanese value.
        hashtable.put("Can't use query methods that take a query string on a PreparedStatement.","PreparedStatement\u306E\u554F\u3044\u5408\u308F\u305B\u6587\u5B57\u5217\u3092\u4F7F\u7528\u3057\u305F\u554F\u3044\u5408\u308F\u305B\u30E1\u30BD\u30C3\u30C9\u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Multiple ResultSets were returned by the query.","\u554F\u3044\u5408\u308F\u305B\u306B\u5BFE\u3057\u8907\u6570\u306EResultSet\u304C\u8FD4\u3055\u308C\u307E\u3057\u305F\u3002");
        hashtable.put("Can''t use query methods that take a query string on a PreparedStatement.","PreparedStatement\u306E\u554F\u3044\u5408\u308F\u305B\u6587\u5B57\u5217\u3092\u4F7F\u7528\u3057\u305F\u554F\u3044\u5408\u308F\u305B\u30E1\u30BD\u30C3\u30C9\u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002");
        // The server release number is literal key text. This entry and the next take no
        // arguments.
        hashtable.put("Returning autogenerated keys is only supported for 8.2 and later servers.","\u81EA\u52D5\u751F\u6210\u3055\u308C\u305F\u30AD\u30FC\u3092\u8FD4\u3059\u6A5F\u80FD\u306F\u30018.2\u4EE5\u964D\u306E\u30B5\u30FC\u30D0\u3067\u306E\u307F\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("Query returning autogenerated keys didn't return anything.","\u81EA\u52D5\u751F\u6210\u3055\u308C\u305F\u30AD\u30FC\u3092\u8FD4\u3059\u554F\u3044\u5408\u308F\u305B\u3092\u5B9F\u884C\u3057\u307E\u3057\u305F\u304C\u3001\u4F55\u3082\u8FD4\u3055\u308C\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        // "<some type>" is literal key text, not a marker; MessageFormat treats only braces
        // specially. The value keeps the registerOutParameter(1, <...>) call shape and translates
        // only the words between the angle brackets.
        hashtable.put("A CallableStatement was declared, but no call to registerOutParameter(1, <some type>) was made.","CallableStatement\u304C\u5BA3\u8A00\u3055\u308C\u307E\u3057\u305F\u304C\u3001registerOutParameter(1, <\u578B>)\u306E\u547C\u3073\u51FA\u3057\u304C\u884C\u308F\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        // The translation orders the markers {0}, {2}, {1}: the returned type, then the index,
        // then the registered type. Formatting with INTEGER, VARCHAR and 1 gives Japanese text
        // that shows INTEGER, then 1, then VARCHAR.
        hashtable.put("A CallableStatement function was executed and the return was of type {0} however type {1} was registered for index {2}.","CallableStatement\u95A2\u6570\u304C\u5B9F\u884C\u3055\u308C{0}\u578B\u306E\u623B\u308A\u5024\u304C\u8FD4\u3055\u308C\u307E\u3057\u305F\u304C\u3001\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9{2}\u306B\u306F{1}\u578B\u304C\u767B\u9332\u3055\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("Maximum number of rows must be a value grater than or equal to 0.","\u884C\u6570\u306E\u6700\u5927\u5024\u306F0\u4EE5\u4E0A\u3067\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002");
        hashtable.put("Query timeout must be a value greater than or equals to 0.","\u554F\u3044\u5408\u308F\u305B\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8\u306F0\u4EE5\u4E0A\u3067\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002");
        hashtable.put("The maximum field size must be a value greater than or equal to 0.","\u30D5\u30A3\u30FC\u30EB\u30C9\u30B5\u30A4\u30BA\u306E\u6700\u5927\u5024\u306F0\u4EE5\u4E0A\u3067\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002");
        hashtable.put("Unknown Types value.","\u5024\u306E\u578B\u304C\u672A\u5B9A\u7FA9\u3067\u3059\u3002");
        // {0} receives the rejected stream length. A numeric argument is formatted with locale
        // grouping in the same way as the bind-length message.
        hashtable.put("Invalid stream length {0}.","\u7121\u52B9\u306A\u30B9\u30C8\u30EA\u30FC\u30E0\u9577{0}\u3067\u3059\u3002");
        // This key and the two other JVM encoding keys are separate entries. Two of them take the
        // encoding name as {0}, but in different positions within the sentence, so a caller must
        // pass the exact pattern it uses.
        hashtable.put("The JVM claims not to support the {0} encoding.","JVM\u306F{0}\u7B26\u53F7\u5316\u65B9\u5F0F\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Unknown type {0}.","\u672A\u5B9A\u7FA9\u306E\u578B{0}\u3067\u3059\u3002");
        // Types.BIT is literal text, while {0} receives the source class. The next key generalises
        // this with {1} as the target type, and both markers keep their order in its value.
        hashtable.put("Cannot cast an instance of {0} to Types.BIT","{0}\u578B\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u3092Types.BIT\u578B\u306B\u30AD\u30E3\u30B9\u30C8\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot cast an instance of {0} to type {1}","{0}\u578B\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u3092{1}\u578B\u306B\u30AD\u30E3\u30B9\u30C8\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Unsupported Types value: {0}","\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u306A\u3044\u578B\u306E\u5024:{0}");
        // setObject() and the word Types remain in ASCII in the value, so a reader of the Japanese
        // text still sees the API call to use.
        hashtable.put("Can't infer the SQL type to use for an instance of {0}. Use setObject() with an explicit Types value to specify the type to use.","{0}\u306E\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u306B\u5BFE\u3057\u3066\u4F7F\u7528\u3059\u308BSQL\u306E\u578B\u304C\u4E0D\u660E\u3067\u3059\u3002setObject()\u95A2\u6570\u3067\u578B\u3068\u5024\u3092\u660E\u793A\u3057\u3001\u4F7F\u7528\u3059\u308B\u578B\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002");
        // '{' and '}' are quoted braces that MessageFormat prints as literal { and } instead of
        // reading them as a marker. The value keeps the same quoting, so both languages show {
        // call ...(?,...) } after formatting. Without the quotes, formatting would throw
        // IllegalArgumentException because the text inside the braces is not a valid marker.
        hashtable.put("This statement does not declare an OUT parameter.  Use '{' call ...(?,...) '}' to declare one.","\u3053\u306E\u6587\u3067\u306FOUT\u30D1\u30E9\u30E1\u30FC\u30BF\u3092\u5BA3\u8A00\u3057\u307E\u305B\u3093\u3002 '{' call ...(?,...) '}'\u3092\u4F7F\u7528\u3057\u3066\u5BA3\u8A00\u3057\u3066\u304F\u3060\u3055\u3044\u3002");
        hashtable.put("wasNull cannot be call before fetching a result.","\u7D50\u679C\u304C\u8FD4\u3055\u308C\u308B\u307E\u3067wasNull()\u95A2\u6570\u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002");
        // setXXX(1, ..) is literal text; dots, commas and parentheses are not special in
        // MessageFormat. registerOutParameter is likewise copied into the value unchanged.
        hashtable.put("Cannot call setXXX(1, ..) on a CallableStatement.  This is an output that must be configured with registerOutParameter instead.","CallableStatement\u306B\u5BFE\u3057\u3066setXXX(1, ..)\u3092\u547C\u3073\u51FA\u3059\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002\u4EE3\u308F\u308A\u306B\u3001\u3053\u306E\u51FA\u529B\u306B\u306FregisterOutParameter\u3092\u4F7F\u7528\u3057\u3066\u8A2D\u5B9A\u3057\u306A\u3051\u308C\u3070\u306A\u308A\u307E\u305B\u3093\u3002");
        hashtable.put("Malformed function or procedure escape syntax at offset {0}.","Malformed\u95A2\u6570\u307E\u305F\u306F\u30D7\u30ED\u30B7\u30FC\u30B8\u30E3\u306F\u3001\u30AA\u30D5\u30BB\u30C3\u30C8{0}\u3067\u69CB\u6587\u3092\u30A8\u30B9\u30B1\u30FC\u30D7\u3057\u307E\u3057\u305F\u3002");
        // The markers keep the English order, and {1} sits directly after get, so the caller
        // supplies only the suffix of the method name. Formatting with a type, Int and a sqltype
        // number shows getInt(sqltype=...) in the Japanese text.
        hashtable.put("Parameter of type {0} was registered, but call to get{1} (sqltype={2}) was made.","{0}\u578B\u306E\u30D1\u30E9\u30E1\u30FC\u30BF\u304C\u767B\u9332\u3055\u308C\u307E\u3057\u305F\u304C\u3001get{1}(sqltype={2})\u306E\u547C\u3073\u51FA\u3057\u304C\u5B9F\u884C\u3055\u308C\u307E\u3057\u305F\u3002");
        // {0} receives the parameter index that has no registered out parameter. The invalid-index
        // key that follows takes no arguments.
        hashtable.put("No out parameter registered at index {0}","\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9{0}\u306B\u51FA\u529B\u30D1\u30E9\u30E1\u30FC\u30BF\u304C\u767B\u9332\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Invalid parameter index accessed","\u30D1\u30E9\u30E1\u30FC\u30BF\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u3078\u306E\u7121\u52B9\u306A\u30A2\u30AF\u30BB\u30B9\u3067\u3059\u3002");
        hashtable.put("This statement has been closed.","\u6587\u306F\u9589\u3058\u3089\u308C\u3066\u3044\u307E\u3059\u3002");
        // For the date, time and timestamp format keys, {0} is the given value and {1} the
        // required format, in that order in both texts. Formatting with abc and yyyy-MM-dd shows
        // abc first and then yyyy-MM-dd.
        hashtable.put("The given date {0} does not match the format required: {1}.","\u6307\u5B9A\u3057\u305F\u65E5\u4ED8{0}\u304C\u3001\u8981\u6C42\u3055\u308C\u305F\u5F62\u5F0F\u306B\u4E00\u81F4\u3057\u307E\u305B\u3093:{1}\u3002");
        hashtable.put("The time given {0} does not match the format required: {1}.","\u6307\u5B9A\u3057\u305F\u6642\u9593{0}\u304C\u3001\u8981\u6C42\u3055\u308C\u305F\u5F62\u5F0F\u306B\u4E00\u81F4\u3057\u307E\u305B\u3093:{1}\u3002");
        hashtable.put("The timestamp given {0} does not match the format required: {1}.","\u6307\u5B9A\u3057\u305F\u30BF\u30A4\u30E0\u30B9\u30BF\u30F3\u30D7{0}\u304C\u3001\u8981\u6C42\u3055\u308C\u305F\u5F62\u5F0F\u306B\u4E00\u81F4\u3057\u307E\u305B\u3093: {1}\u3002");
        hashtable.put("Too many update results were returned.","\u8FD4\u3055\u308C\u305F\u66F4\u65B0\u7D50\u679C\u304C\u591A\u3059\u304E\u307E\u3059\u3002");
        // {0} and {1} receive the two parts of the batch entry, and getNextException is kept in
        // ASCII in the value, so the method to call stays recognisable.
        hashtable.put("Batch entry {0} {1} was aborted.  Call getNextException to see the cause.","\u30D0\u30C3\u30C1\u30A8\u30F3\u30C8\u30EA{0}{1}\u304C\u4E2D\u65AD\u3055\u308C\u307E\u3057\u305F\u3002\u539F\u56E0\u3092\u8ABF\u3079\u308B\u306B\u306F\u3001getNextException()\u3092\u547C\u3073\u51FA\u3057\u3066\u304F\u3060\u3055\u3044\u3002");
        hashtable.put("Unexpected error writing large object to database.","\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B\u5927\u898F\u6A21\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3092\u66F8\u304D\u8FBC\u307F\u4E2D\u306B\u4E88\u671F\u3057\u306A\u3044\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002");
        // In each of these arity keys {0} is the function name, placed first in both texts. The
        // number words are part of the key, so only a caller passing exactly that arity wording
        // gets the entry.
        hashtable.put("{0} function takes one and only one argument.","{0}\u95A2\u6570\u306F1\u3064\u304B\u30641\u3064\u306E\u307F\u5F15\u6570\u3092\u53D6\u308A\u307E\u3059\u3002");
        hashtable.put("{0} function takes two and only two arguments.","{0}\u95A2\u6570\u306F2\u3064\u304B\u30642\u3064\u306E\u307F\u5F15\u6570\u3092\u53D6\u308A\u307E\u3059\u3002");
        hashtable.put("{0} function takes four and only four argument.","{0}\u95A2\u6570\u306F4\u3064\u304B\u30644\u3064\u306E\u307F\u5F15\u6570\u3092\u53D6\u308A\u307E\u3059\u3002");
        hashtable.put("{0} function takes two or three arguments.","{0}\u95A2\u6570\u306F2\u3064\u307E\u305F\u306F3\u3064\u306E\u5F15\u6570\u3092\u53D6\u308A\u307E\u3059\u3002");
        hashtable.put("{0} function doesn't take any argument.","{0}\u95A2\u6570\u306F\u5F15\u6570\u3092\u53D6\u308A\u307E\u305B\u3093\u3002");
        hashtable.put("{0} function takes three and only three arguments.","{0}\u95A2\u6570\u306F3\u3064\u304B\u30643\u3064\u306E\u307F\u5F15\u6570\u3092\u53D6\u308A\u307E\u3059\u3002");
        // {0} receives the interval text that has no support yet. It is the only interval key that
        // takes an argument; the conversion key further down has none.
        hashtable.put("Interval {0} not yet implemented","\u30A4\u30F3\u30BF\u30FC\u30D0\u30EB{0}\u306F\u307E\u3060\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        // {0} is the type name and {1} the value, in that order in the Japanese text. The space
        // before the colon in the key is part of the match.
        hashtable.put("Bad value for type {0} : {1}","{0}\u578B\u306E\u5024{1}\u304C\u4E0D\u826F\u3067\u3059");
        hashtable.put("Infinite value found for timestamp/date. This cannot be represented as time.","\u30BF\u30A4\u30E0\u30B9\u30BF\u30F3\u30D7/\u65E5\u4ED8\u306E\u5024\u304C\u7121\u9650\u5927\u3067\u3059\u3002\u3053\u306E\u5024\u306F\u6642\u9593\u3068\u898B\u306A\u3059\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        // The class name after "implement" is literal key text, not a marker. Only {0} is
        // substituted, so the package names shown in either text do not change with the argument.
        hashtable.put("The class {0} does not implement com.drararix.util.PGobject.","\u30AF\u30E9\u30B9{0}\u306Fcom.edb.util.PGobject\u3092\u5B9F\u88C5\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Unknown ResultSet holdability setting: {0}.","ResultSet\u306Eholdability\u8A2D\u5B9A{0}\u304C\u672A\u5B9A\u7FA9\u3067\u3059");
        // The savepoint keys from here on take no arguments. Each has its own entry, including the
        // two that cover retrieving the id of a named savepoint and the name of an unnamed one.
        hashtable.put("Server versions prior to 8.0 do not support savepoints.","\u30D0\u30FC\u30B8\u30E7\u30F3\u304C8.0\u3088\u308A\u524D\u306E\u30B5\u30FC\u30D0\u306F\u30BB\u30FC\u30D6\u30DD\u30A4\u30F3\u30C8\u6A5F\u80FD\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot establish a savepoint in auto-commit mode.","\u81EA\u52D5\u30B3\u30DF\u30C3\u30C8\u30E2\u30FC\u30C9\u3067\u306F\u3001\u30BB\u30FC\u30D6\u30DD\u30A4\u30F3\u30C8\u3092\u78BA\u7ACB\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Returning autogenerated keys is not supported.","\u81EA\u52D5\u751F\u6210\u3055\u308C\u305F\u30AD\u30FC\u3092\u8FD4\u3059\u6A5F\u80FD\u306F\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        // {0} is the parameter index and {1} the parameter count, in the same order in the value.
        // This mirrors the column-range message with a different noun.
        hashtable.put("The parameter index is out of range: {0}, number of parameters: {1}.","\u30D1\u30E9\u30E1\u30FC\u30BF\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u304C\u7BC4\u56F2\u5916\u3067\u3059:{0}\u3001\u30D1\u30E9\u30E1\u30FC\u30BF\u6570:{1}\u3002");
        hashtable.put("Returning autogenerated keys by column index is not supported.","\u81EA\u52D5\u751F\u6210\u3055\u308C\u305F\u30AD\u30FC\u3092\u5217\u30A4\u30F3\u30C7\u30C3\u30AF\u30B9\u5225\u306B\u8FD4\u3059\u6A5F\u80FD\u306F\u3001\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot reference a savepoint after it has been released.","\u30BB\u30FC\u30D6\u30DD\u30A4\u30F3\u30C8\u3092\u89E3\u653E\u3059\u308B\u3068\u53C2\u7167\u3067\u304D\u306A\u304F\u306A\u308A\u307E\u3059\u3002");
        hashtable.put("Cannot retrieve the id of a named savepoint.","\u540D\u524D\u4ED8\u304D\u30BB\u30FC\u30D6\u30DD\u30A4\u30F3\u30C8\u306EID\u306F\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Cannot retrieve the name of an unnamed savepoint.","\u7121\u540D\u30BB\u30FC\u30D6\u30DD\u30A4\u30F3\u30C8\u306E\u540D\u524D\u306F\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Invalid UUID data.","\u3053\u306EUUID\u30C7\u30FC\u30BF\u306F\u7121\u52B9\u3067\u3059\u3002");
        // {0} receives the array type name the caller asked for. The value keeps the ASCII phrase
        // "server array" beside the translated words.
        hashtable.put("Unable to find server array type for provided name {0}.","\u6307\u5B9A\u3057\u305F\u540D\u524D{0}\u306Eserver array\u578B\u306F\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("ClientInfo property not supported.","ClientInfo\u30D7\u30ED\u30D1\u30C6\u30A3\u306F\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093\u3002");
        // The XML entries from here on keep class names such as SAXResult, StAXResult, DOMResult
        // and SQLXML in ASCII. The two "Unknown XML" keys take the unrecognised class as {0}, and
        // the binary-data key takes the encoding name as {0}.
        hashtable.put("Unable to decode xml data.","XML\u30C7\u30FC\u30BF\u3092\u30C7\u30B3\u30FC\u30C9\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Unknown XML Source class: {0}","\u4E0D\u660E\u306AXML\u30BD\u30FC\u30B9\u30AF\u30E9\u30B9: {0}");
        hashtable.put("Unable to create SAXResult for SQLXML.","SQLXML\u306B\u5BFE\u3059\u308BSAXResult\u3092\u4F5C\u6210\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Unable to create StAXResult for SQLXML","SQLXML\u306B\u5BFE\u3059\u308BStAXResult\u3092\u4F5C\u6210\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("Unknown XML Result class: {0}","\u4E0D\u660E\u306AXML\u7D50\u679C\u30AF\u30E9\u30B9\u3067\u3059: {0}");
        hashtable.put("This SQLXML object has already been freed.","\u3053\u306ESQLXML\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u65E2\u306B\u89E3\u653E\u3055\u308C\u3066\u3044\u307E\u3059\u3002");
        hashtable.put("This SQLXML object has not been initialized, so you cannot retrieve data from it.","\u3053\u306ESQLXML\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u521D\u671F\u5316\u3055\u308C\u3066\u3044\u306A\u3044\u306E\u3067\u3001\u3053\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u304B\u3089\u30C7\u30FC\u30BF\u3092\u53D6\u5F97\u3059\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Failed to convert binary xml data to encoding: {0}.","\u30D0\u30A4\u30CA\u30EA\u5F62\u5F0F\u306EXML\u30C7\u30FC\u30BF\u3092\u30C7\u30B3\u30FC\u30C9\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F: {0}");
        hashtable.put("Unable to convert DOMResult SQLXML data to a string.","DOMResult SQLXML\u30C7\u30FC\u30BF\u3092\u6587\u5B57\u5217\u306B\u5909\u63DB\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002");
        hashtable.put("This SQLXML object has already been initialized, so you cannot manipulate it further.","\u3053\u306ESQLXML\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u65E2\u306B\u521D\u671F\u5316\u3055\u308C\u3066\u3044\u308B\u306E\u3067\u3001\u3053\u308C\u4EE5\u4E0A\u64CD\u4F5C\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Failed to initialize LargeObject API","LargeObject API\u306E\u521D\u671F\u5316\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002");
        // Auto-commit appears in both this message and the savepoint message above, but each is
        // its own key with its own wording.
        hashtable.put("Large Objects may not be used in auto-commit mode.","\u81EA\u52D5\u30B3\u30DF\u30C3\u30C8\u30E2\u30FC\u30C9\u3067\u306F\u3001\u5927\u898F\u6A21\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306F\u4F7F\u7528\u3057\u306A\u3044\u3067\u304F\u3060\u3055\u3044\u3002");
        // {0} receives the factory class name the caller supplied. SSLSocketFactory stays in ASCII
        // in the value.
        hashtable.put("The SSLSocketFactory class provided {0} could not be instantiated.","SSLSocketFactory\u30AF\u30E9\u30B9\u304C\u63D0\u4F9B\u3059\u308B{0}\u306F\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u5316\u3067\u304D\u307E\u305B\u3093\u3002");
        hashtable.put("Conversion of interval failed","\u30A4\u30F3\u30BF\u30FC\u30D0\u30EB\u306E\u5909\u63DB\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002");
        hashtable.put("Conversion of money failed.","\u91D1\u984D\u306E\u5909\u63DB\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002");
        // These short label keys each wrap one {0} after a colon. Their values put a translated
        // label before the colon, so a caller that builds a multi-part report gets every part in
        // Japanese as long as it looks up each label separately.
        hashtable.put("Detail: {0}","\u8A73\u7D30:{0}");
        hashtable.put("Hint: {0}","\u30D2\u30F3\u30C8:{0}");
        hashtable.put("Position: {0}","\u4F4D\u7F6E:{0}");
        hashtable.put("Where: {0}","\u5834\u6240:{0}");
        hashtable.put("Internal Query: {0}","\u5185\u90E8\u554F\u3044\u5408\u308F\u305B:{0}");
        hashtable.put("Internal Position: {0}","\u5185\u90E8\u4F4D\u7F6E:{0}");
        // Three markers, file, routine and line, appear in the same order in the value. Formatting
        // with a file name, a routine name and 42 gives those three in that sequence.
        hashtable.put("Location: File: {0}, Routine: {1}, Line: {2}","\u5834\u6240:\u30D5\u30A1\u30A4\u30EB:{0}\u3001\u30EB\u30FC\u30C1\u30F3:{1}\u3001\u884C:{2}");
        hashtable.put("Server SQLState: {0}","\u30B5\u30FC\u30D0SQLState:{0}");
        // "Invalid flags" here and "Invalid flag" further down are distinct keys that map to the
        // same Japanese value. A caller passing either form gets a match.
        hashtable.put("Invalid flags","\u7121\u52B9\u306A\u30D5\u30E9\u30B0");
        // Keys need not start with a capital letter; matching is exact and case-sensitive, so "xid
        // must not be null" matches only in this lower-case form.
        hashtable.put("xid must not be null","xid\u306Fnull\u3067\u3042\u3063\u3066\u306F\u3044\u3051\u307E\u305B\u3093");
        // The transaction-coordination keys from here to the end take no arguments. Several begin
        // with "Not implemented:", and that prefix is part of each key.
        hashtable.put("Connection is busy with another transaction","\u4ED6\u306E\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u305F\u3081\u63A5\u7D9A\u304C\u30D3\u30B8\u30FC\u3067\u3059");
        hashtable.put("suspend/resume not implemented","\u30B5\u30B9\u30DA\u30F3\u30C9/\u518D\u958B\u6A5F\u80FD\u306F\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093");
        hashtable.put("Transaction interleaving not implemented","\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u30A4\u30F3\u30BF\u30FC\u30EA\u30FC\u30D6\u6A5F\u80FD\u306F\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093");
        hashtable.put("Error disabling autocommit","\u81EA\u52D5\u30B3\u30DF\u30C3\u30C8\u7121\u52B9\u5316\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F");
        hashtable.put("tried to call end without corresponding start call","\u5BFE\u5FDC\u3059\u308Bstart\u547C\u3073\u51FA\u3057\u304C\u306A\u3044\u306E\u306Bend\u3092\u547C\u3073\u51FA\u305D\u3046\u3068\u3057\u307E\u3057\u305F");
        hashtable.put("Not implemented: Prepare must be issued using the same connection that started the transaction","\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093:\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u3092\u958B\u59CB\u3057\u305F\u63A5\u7D9A\u3092\u4F7F\u7528\u3057\u3066Prepare\u3092\u884C\u3046\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059");
        hashtable.put("Prepare called before end","end\u3092\u547C\u3073\u51FA\u3059\u524D\u306BPrepare\u3092\u547C\u3073\u51FA\u3057\u307E\u3057\u305F");
        // The server release number in this key is literal text; this two-phase commit message
        // takes no arguments.
        hashtable.put("Server versions prior to 8.1 do not support two-phase commit.","\u30D0\u30FC\u30B8\u30E7\u30F3\u304C8.1\u3088\u308A\u524D\u306E\u30B5\u30FC\u30D0\u306F2\u30D5\u30A7\u30FC\u30BA\u30B3\u30DF\u30C3\u30C8\u3092\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093");
        hashtable.put("Error preparing transaction","\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u6E96\u5099\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F");
        hashtable.put("Invalid flag","\u7121\u52B9\u306A\u30D5\u30E9\u30B0");
        hashtable.put("Error during recover","\u56DE\u5FA9\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F");
        hashtable.put("Error rolling back prepared transaction","\u6E96\u5099\u304C\u3067\u304D\u305F\u30C8\u30E9\u30F3\u30B6\u30AF\u30B7\u30E7\u30F3\u306E\u30ED\u30FC\u30EB\u30D0\u30C3\u30AF\u3067\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F");
        hashtable.put("Not implemented: one-phase commit must be issued using the same connection that was used to start it","\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093:1\u30D5\u30A7\u30FC\u30BA\u30B3\u30DF\u30C3\u30C8\u306F\u3001\u958B\u59CB\u306B\u4F7F\u7528\u3057\u305F\u63A5\u7D9A\u3092\u4F7F\u7528\u3057\u3066\u5B9F\u884C\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059");
        hashtable.put("commit called before end","end\u306E\u524D\u306Bcommit\u304C\u547C\u3073\u51FA\u3055\u308C\u307E\u3057\u305F");
        hashtable.put("Error during one-phase commit","1\u30D5\u30A7\u30FC\u30BA\u30B3\u30DF\u30C3\u30C8\u5B9F\u884C\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F");
        hashtable.put("Not implemented: 2nd phase commit must be issued using an idle connection","\u5B9F\u88C5\u3055\u308C\u3066\u3044\u307E\u305B\u3093:2\u756A\u76EE\u306E\u30D5\u30A7\u30FC\u30BA\u30B3\u30DF\u30C3\u30C8\u306F\u3001\u30A2\u30A4\u30C9\u30EB\u63A5\u7D9A\u3092\u4F7F\u7528\u3057\u3066\u5B9F\u884C\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059");
        hashtable.put("Heuristic commit/rollback not supported","\u767A\u898B\u7684\u624B\u6CD5\u306B\u3088\u308B\u30B3\u30DF\u30C3\u30C8/\u30ED\u30FC\u30EB\u30D0\u30C3\u30AF\u306F\u30B5\u30DD\u30FC\u30C8\u3057\u3066\u3044\u307E\u305B\u3093");
        // This assignment comes after every put, so the field never refers to a half-filled table.
        // If an earlier put throws, class initialization fails, and later uses of the class end in
        // NoClassDefFoundError instead of seeing partial data.
        table = hashtable;
    }
    /**
     * Returns the Japanese pattern for an exact English key, or null when the key is absent.
     * ResourceBundle.getObject treats null as a miss, tries the parent chain and throws
     * MissingResourceException only when no bundle in the chain has the key. Every stored value is
     * a String, so getString on any key found here returns it without a ClassCastException. A null
     * key ends in NullPointerException from Hashtable.
     */
    public Object handleGetObject(String key) throws MissingResourceException {
        return table.get(key);
    }
    /**
     * Enumerates only this table's keys, including the empty header key. Keys held only by the
     * parent are not merged in here. Hashtable enumeration order is unspecified, so callers cannot
     * rely on it following the order of the puts above.
     */
    public Enumeration getKeys() {
        return table.keys();
    }
    /**
     * Public accessor for ResourceBundle's protected parent field, which getBundle sets when it
     * links bundles into a fallback chain. It returns null when no parent was set, for example on
     * an instance created directly with new.
     */
    public ResourceBundle getParent() {
        return parent;
    }
}
