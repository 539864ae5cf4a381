/*
 * Supplies Chinese text for the zh_HK locale as a ResourceBundle whose keys are the driver's
 * English messages. A static initializer fills one Hashtable when the class is initialized. After
 * that the three methods only read it, so all instances share the same map.
 * ResourceBundle.getObject passes an English key to handleGetObject: a hit returns the Chinese
 * string, and a miss returns null so the lookup moves on to the parent bundle. Keys and values are
 * written in java.text.MessageFormat pattern syntax, so numbered placeholders and quoting must
 * agree between the two sides.
 */
package com.drararix.translation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The class name follows ResourceBundle's convention of base name plus locale suffix, which lets
 * ResourceBundle.getBundle choose this class for the zh_HK locale when it loads the messages base
 * name from this package. A direct ResourceBundle subclass must override at least handleGetObject
 * and getKeys.
 */
public class messages_zh_HK extends ResourceBundle {
    /**
     * Raw Hashtable mapping English key to Chinese value, assigned once at the end of the static
     * block and only read afterwards; Hashtable's synchronized get and keys let concurrent lookups
     * share it. It rejects null keys and values, so every entry must be a non-null literal.
     */
    private static final java.util.Hashtable table;

    static {
        // Filled through a local variable and stored in the final field only after the last put,
        // so the field never refers to a partly built map. A key put twice would keep only its
        // later value.
        java.util.Hashtable hashtable = new java.util.Hashtable();
        // The empty-string key holds catalog header metadata in gettext PO style rather than a
        // message; it is never an error text, yet getKeys returns it and a lookup of the empty
        // string finds it.
        hashtable.put("", "Project-Id-Version: PostgreSQL JDBC Driver 8.0\nReport-Msgid-Bugs-To: \nPOT-Creation-Date: 2009-03-06 16:53+0500\nPO-Revision-Date: 2009-03-02 18:42-0800\nLast-Translator: A. Translator\nLanguage-Team: Traditional Chinese <team@translators.example>\nMIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\n");
        hashtable.put("Error loading default settings from driverconfig.properties", "從 driverconfig.properties 載入預設設定時發生錯誤");
        hashtable.put("Something unusual has occured to cause the driver to fail. Please report this exception.", "反常的原因導致驅動程式發生錯誤，請回報這個例外。");
        hashtable.put("Connection attempt timed out.", "連線嘗試逾時。");
        hashtable.put("Interrupted while attempting to connect.", "嘗試連線時遭到中斷。");
        // Placeholders such as {0} are MessageFormat argument indexes; the Chinese value must
        // carry the same indexes, though it may place them in a different order than the English
        // text does.
        hashtable.put("Method {0} is not yet implemented.", "尚未建構 {0} 方法。");
        hashtable.put("This method is not yet implemented.", "尚未建構這個方法。");
        hashtable.put("CopyIntoDB failed", "CopyIntoDB 失敗");
        hashtable.put("CopyFromDB failed", "CopyFromDB 失敗");
        hashtable.put("No connection was able to be made for requested protocol {0}.", "無法為要求的通訊協定 {0} 建立連線。");
        // Both indexes appear in the value in the same order as in the key; with arguments 4 and
        // 2, a MessageFormat rendering reads 預期有 4 個位元組，但只讀取了 2 個位元組.
        hashtable.put("Premature end of input stream, expected {0} bytes, but only read {1}.", "輸入串流提前結束，預期有 {0} 個位元組，但只讀取了 {1} 個位元組。");
        hashtable.put("Expected an EOF from server, got: {0}", "預期從伺服器收到 EOF，實際收到：{0}");
        // Three arguments are expected, with {2} carrying the offending bytes; a value that
        // dropped an index would not fail, because MessageFormat ignores unused arguments, but
        // that detail would silently vanish from the message.
        hashtable.put("Illegal UTF-8 sequence: byte {0} of {1} byte sequence is not 10xxxxxx: {2}", "UTF-8 序列不合法：位元組 {0} 屬于 {1} 位元組序列，應為 10xxxxxx：{2}");
        hashtable.put("Illegal UTF-8 sequence: {0} bytes used to encode a {1} byte value: {2}", "UTF-8 序列不合法：使用了 {0} 個位元組來編碼 {1} 個位元組的值：{2}");
        hashtable.put("Illegal UTF-8 sequence: initial byte is {0}: {1}", "UTF-8 序列不合法：起始位元組是 {0}：{1}");
        hashtable.put("Illegal UTF-8 sequence: final value is out of range: {0}", "UTF-8 序列不合法：最終值超出範圍：{0}");
        hashtable.put("Illegal UTF-8 sequence: final value is a surrogate value: {0}", "UTF-8 序列不合法：最終值是代替的值：{0}");
        hashtable.put("Zero bytes may not occur in string parameters.", "字串參數中不可出現零個位元組。");
        hashtable.put("Zero bytes may not occur in identifiers.", "識別字中不可出現零個位元組。");
        hashtable.put("Cannot convert an instance of {0} to type {1}", "無法將 {0} 的實例轉換成型別 {1}");
        hashtable.put("Connection refused. Check that the hostname and port are correct and that the postmaster is accepting TCP/IP connections.", "拒絕連線，請檢查主機名稱和埠號是否正確，並確定 postmaster 接受 TCP/IP 連線。");
        hashtable.put("The connection attempt failed.", "連線嘗試失敗。");
        hashtable.put("The server does not support SSL.", "伺服器不支援 SSL。");
        hashtable.put("An error occured while setting up the SSL connection.", "設定 SSL 連線時發生錯誤。");
        hashtable.put("Connection rejected: {0}.", "連線遭拒：{0}");
        hashtable.put("The server requested password-based authentication, but no password was provided.", "伺服器要求使用密碼驗證，但未提供任何密碼。");
        hashtable.put("The authentication type {0} is not supported. Check that you have configured the pg_hba.conf file to include the client's IP address or Subnet, and that it is using an authentication scheme supported by the driver.", "不支援驗證型別 {0}，請確定您已經將用戶端的 IP 位址或子網路加入 pg_hba.conf 檔案，且驅動程式支援它所使用的驗證類型。");
        // Lookup is an exact string match, so a key must reproduce the caller's text character for
        // character, including the two spaces after the full stop here and any trailing
        // punctuation; a one-character difference makes the lookup miss and fall through to the
        // parent bundle.
        hashtable.put("Protocol error.  Session setup failed.", "通訊協定錯誤。Session 設定失敗。");
        hashtable.put("Backend start-up failed: {0}.", "後端啟動失敗：{0}。");
        hashtable.put("An unexpected result was returned by a query.", "查詢傳回非預期的結果。");
        // Worked example: formatting this value through MessageFormat with arguments 5 and 3
        // yields 欄位索引超過範圍：5，欄位數目：3。
        hashtable.put("The column index is out of range: {0}, number of columns: {1}.", "欄位索引超過範圍：{0}，欄位數目：{1}。");
        hashtable.put("No value specified for parameter {0}.", "未指定參數 {0} 的值。");
        hashtable.put("Expected command status BEGIN, got {0}.", "預期指令狀態為 BEGIN，實際為 {0}。");
        hashtable.put("Unexpected command status: {0}.", "非預期的指令狀態：{0}。");
        hashtable.put("An I/O error occured while sending to the backend.", "傳送資料至後端時發生 I/O 錯誤。");
        hashtable.put("Unknown Response Type {0}.", "不明的回應型別 {0}。");
        hashtable.put("Copy not implemented for protocol version 2", "未對通訊協定版本 2 建構複製");
        hashtable.put("Ran out of memory retrieving query results.", "讀取查詢結果時用盡記憶體。");
        hashtable.put("Unable to interpret the update count in command completion tag: {0}.", "無法直譯指令完成標記中的更新計數：{0}。");
        hashtable.put("The driver currently does not support COPY operations.", "驅動程式目前不支援 COPY 操作。");
        hashtable.put("Unable to bind parameter values for statement.", "無法繫結陳述式的參數值。");
        hashtable.put("You forgot to specify what to copy", "您忘了指定要複製什麼");
        hashtable.put("Unexpected command completion while copying: {0}", "非預期的指令狀態：{0}。");
        hashtable.put("COPY FROM STDIN missing provider stream", "COPY FROM STDIN 遺漏提供者串流");
        hashtable.put("COPY TO STDOUT missing consumer stream", "COPY TO STDOUT 遺漏消費者串流");
        hashtable.put("Unexpected packet type during copy: {0}", "複製期間遇到未預期的套件類型：{0}");
        // {0} is the only placeholder; the sentence after it is explanation with no arguments,
        // kept in one key with the first sentence.
        hashtable.put("Bind message length {0} too long.  This can be caused by very large or incorrect length specifications on InputStream parameters.", "繫結訊息長度 {0} 太長。這可能是因為極大或不正確的 InputStream 參數長度規格。");
        hashtable.put("Ran out of memory retrieving OUT parameter results.", "讀取 OUT 參數結果時用盡記憶體。");
        // The doubled apostrophe in the key is MessageFormat's escape for a single apostrophe, so
        // the caller must look up the pattern form with two apostrophes, not the rendered text.
        // The Chinese value contains no apostrophe and needs no escape.
        hashtable.put("The server''s client_encoding parameter was changed to {0}. The JDBC driver requires client_encoding to be UNICODE for correct operation.", "伺服器的 client_encoding 參數被變更為 {0}。JDBC 驅動程式要求 client_encoding 必須是 UNICODE 才能正確運作。");
        hashtable.put("The server''s DateStyle parameter was changed to {0}. The JDBC driver requires DateStyle to begin with ISO for correct operation.", "伺服器的 DateStyle 參數被變更為 {0}。JDBC 驅動程式要求 DateStyle 必須以 ISO 為開頭才能正確運作。");
        hashtable.put("The server''s standard_conforming_strings parameter was reported as {0}. The JDBC driver expected on or off.", "伺服器的 standard_conforming_strings 參數回報為 {0}。JDBC 驅動程式預期為 on 或 off。");
        hashtable.put("The function did not return a value however a return value was expected", "函式未傳回值，但預期要有傳回值");
        hashtable.put("The function did not return any OUT/INOUT value", "函式未傳回任何 OUT/INOUT 值");
        hashtable.put("Invalid IN/OUT return index returned", "傳回了無效的 IN/OUT 傳回索引");
        hashtable.put("No value specified for parameter {0} nor registered as out parameter.", "未指定參數 {0} 的值，也未註冊成 out 參數。");
        hashtable.put("This PooledConnection has already been closed.", "這個 PooledConnection 已關閉。");
        hashtable.put("Connection has been closed automatically because a new connection was opened for the same PooledConnection or the PooledConnection has been closed.", "連線已自動關閉，因為針對相同的 PooledConnection 開啟了新的連線，或是 PooledConnection 已關閉。");
        hashtable.put("Connection has been closed.", "連線已關閉。");
        hashtable.put("Statement has been closed.", "陳述式已關閉。");
        hashtable.put("DataSource has been closed.", "DataSource 已關閉。");
        hashtable.put("Fastpath call {0} - No result was returned and we expected an integer.", "Fastpath 呼叫 {0} - 沒有傳回值，應該傳回一個整數。");
        hashtable.put("The fastpath function {0} is unknown.", "不明的 fastpath 函式 {0}。");
        hashtable.put("Conversion of box failed: {0}.", "轉換 box 失敗：{0}。");
        hashtable.put("Conversion of circle failed: {0}.", "轉換 circle 失敗：{0}。");
        hashtable.put("Conversion of line failed: {0}.", "轉換 line 失敗：{0}。");
        hashtable.put("Conversion of lseg failed: {0}.", "轉換 lseg 失敗：{0}。");
        hashtable.put("Cannot tell if path is open or closed: {0}.", "無法得知 path 是關閉或開啟：{0}。");
        hashtable.put("Conversion of point failed: {0}.", "轉換 point 失敗：{0}。");
        hashtable.put("The array index is out of range: {0}", "陣列索引超過範圍：{0}");
        hashtable.put("The array index is out of range: {0}, number of elements: {1}.", "陣列索引超過範圍：{0}，元素數目：{1}。");
        hashtable.put("Truncation of large objects is only implemented in 8.3 and later servers.", "大型物件的截斷只在 8.3 及以後版本的伺服器上實作。");
        hashtable.put("LOB positioning offsets start at 1.", "LOB 位置位移從 1 開始。");
        hashtable.put("EnterpriseDB LOBs can only index to: {0}", "EnterpriseDB LOB 只能建立索引至：{0}");
        hashtable.put("free() was called on this LOB previously", "此 LOB 先前已呼叫過 free()");
        hashtable.put("Unsupported value for stringtype parameter: {0}", "不支援的 stringtype 參數值：{0}");
        hashtable.put("No results were returned by the query.", "查詢沒有傳回任何結果。");
        hashtable.put("A result was returned when none was expected.", "意外傳回了結果。");
        hashtable.put("Custom type maps are not supported.", "不支援自定類型對應。");
        hashtable.put("Failed to create object for: {0}.", "為 {0} 建立物件失敗。");
        hashtable.put("Unable to load the class {0} responsible for the datatype {1}", "無法載入類別 {0}，此類別負責資料型別 {1} ");
        hashtable.put("Cannot change transaction read-only property in the middle of a transaction.", "無法在交易當中變更交易的唯讀內容。");
        hashtable.put("Cannot change transaction isolation level in the middle of a transaction.", "無法在交易當中變更交易的隔離等級。");
        hashtable.put("Transaction isolation level {0} not supported.", "不支援交易隔離等級 {0}。");
        // The key ends in a colon and the value ends in the matching full-width colon, so any text
        // placed after it reads the same in both languages.
        hashtable.put("Finalizing a Connection that was never closed:", "正在結束從未關閉的連線：");
        hashtable.put("Unable to translate data into the desired encoding.", "無法將資料轉譯為想要的編碼。");
        hashtable.put("Unable to determine a value for MaxIndexKeys due to missing system catalog data.", "由於缺少系統 catalog 資料，無法判定 MaxIndexKeys 的值。");
        hashtable.put("Unable to find name datatype in the system catalogs.", "在系統 catalog 中找不到名稱資料型別。");
        hashtable.put("Operation requires a scrollable ResultSet, but this ResultSet is FORWARD_ONLY.", "操作需要可滾動的 ResultSet，但這個 ResultSet 是 FORWARD_ONLY。");
        hashtable.put("Unexpected error while decoding character data from a large object.", "從大型物件將字元資料解碼時，發生非預期的錯誤。");
        hashtable.put("Can't use relative move methods while on the insert row.", "在插入列上不能使用相對移動方式。");
        hashtable.put("Invalid fetch direction constant: {0}.", "無效的讀取方向常數：{0}。");
        hashtable.put("Cannot call cancelRowUpdates() when on the insert row.", "在插入列上不能呼叫 cancelRowUpdates()。");
        hashtable.put("Cannot call deleteRow() when on the insert row.", "在插入列上不能呼叫 deleteRow()。");
        hashtable.put("Currently positioned before the start of the ResultSet.  You cannot call deleteRow() here.", "目前位在 ResultSet 的開頭之前，在此處不能呼叫 deleteRow()。");
        hashtable.put("Currently positioned after the end of the ResultSet.  You cannot call deleteRow() here.", "目前位在 ResultSet 的結尾之後，在此處不能呼叫 deleteRow()。");
        hashtable.put("There are no rows in this ResultSet.", "這個 ResultSet 中沒有資料列。");
        hashtable.put("Not on the insert row.", "不在插入列上。");
        hashtable.put("You must specify at least one column value to insert a row.", "您必須至少指定一個欄位值才能插入資料列。");
        hashtable.put("The JVM claims not to support the ASCII encoding.", "JVM 聲稱不支援 ASCII 編碼。");
        hashtable.put("Provided InputStream failed.", "所提供的 InputStream 失敗。");
        hashtable.put("Provided Reader failed.", "所提供的 Reader 失敗。");
        hashtable.put("Can't refresh the insert row.", "無法重新整理插入列。");
        hashtable.put("Cannot call updateRow() when on the insert row.", "在插入列上不能呼叫 updateRow()。");
        hashtable.put("Cannot update the ResultSet because it is either before the start or after the end of the results.", "無法更新 ResultSet，因為是在 ResultSet 的開頭之前或結尾之後。");
        hashtable.put("ResultSets with concurrency CONCUR_READ_ONLY cannot be updated.", "無法更新具有並行 CONCUR_READ_ONLY 的 ResultSet。");
        hashtable.put("No primary key found for table {0}.", "找不到資料表 {0} 的主鍵。");
        // Worded differently from the later encoding entry that has {0} in the middle, so both
        // keys are needed even though they map to the same Chinese text.
        hashtable.put("The JVM claims not to support the encoding: {0}", "JVM 聲稱不支援 {0} 編碼。");
        hashtable.put("Fetch size must be a value greater to or equal to 0.", "讀取大小 (fetch size) 必須是大於或等於 0 的值。");
        // A long explanatory paragraph is still one key; the whole English paragraph must match,
        // and the value is a single Chinese paragraph with no placeholders.
        hashtable.put("Invalid character data was found.  This is most likely caused by stored data containing characters that are invalid for the character set the database was created in.  The most common example of this is storing 8bit data in a SQL_ASCII database.", "發現無效的字元資料，最可能的原因是欲儲存的資料中包含建立資料庫時所用之字元集不支援的字元，其中最常見的例子就是將 8 位元資料存入 SQL_ASCII 資料庫。");
        hashtable.put("Bad byte: {0}", "錯誤的位元組：{0}");
        hashtable.put("Bad short: {0}", "錯誤的 Short：{0}");
        hashtable.put("The JVM claims not to support the UTF-8 encoding.", "JVM 聲稱不支援 UTF-8 編碼。");
        hashtable.put("The column name {0} was not found in this ResultSet.", "這個 ResultSet 中找不到欄位名稱 {0}。");
        hashtable.put("ResultSet is not updateable.  The query that generated this result set must select only one table, and must select all primary keys from that table. See the JDBC 2.1 API Specification, section 5.6 for more details.", "無法更新 ResultSet。用來產生這個結果集的查詢只能選取一個資料表，並且必須從該資料表選擇所有主鍵。如需相關資訊，請參閱 JDBC 2.1 API 規格的 5.6 節。");
        hashtable.put("This ResultSet is closed.", "這個 ResultSet 已關閉。");
        hashtable.put("ResultSet not positioned properly, perhaps you need to call next.", "ResultSet 指針位置不正確，您也許需要呼叫 next。");
        hashtable.put("Bad int: {0}", "錯誤的 Int：{0}");
        hashtable.put("Bad long: {0}", "錯誤的 Long：{0}");
        hashtable.put("Bad BigDecimal: {0}", "錯誤的 BigDecimal：{0}");
        hashtable.put("Bad float: {0}", "錯誤的 Float：{0}");
        hashtable.put("Bad double: {0}", "錯誤的 Double：{0}");
        hashtable.put("Bad date: {0}", "錯誤的 Date：{0}");
        // This key uses a single apostrophe, while a later, similar entry uses the doubled pattern
        // form. They are distinct keys, each matching only callers that pass that exact spelling,
        // and they carry different Chinese wordings.
        hashtable.put("Can't use query methods that take a query string on a PreparedStatement.", "對于 PreparedStatement 不能使用具有查詢字串的查詢方式。");
        hashtable.put("Multiple ResultSets were returned by the query.", "查詢傳回了多個 ResultSet。");
        hashtable.put("Can''t use query methods that take a query string on a PreparedStatement.", "無法使用在 PreparedStatement 上接受查詢字串的查詢方式。");
        hashtable.put("Returning autogenerated keys is only supported for 8.2 and later servers.", "只有 8.2 以後版本的伺服器支援傳回自動產生的索引鍵。");
        hashtable.put("Query returning autogenerated keys didn't return anything.", "傳回自動產生之索引鍵的查詢並未傳回任何東西。");
        hashtable.put("A CallableStatement was declared, but no call to registerOutParameter(1, <some type>) was made.", "已經宣告 CallableStatement，但是未呼叫 registerOutParameter(1, <some_type>)。");
        hashtable.put("A CallableStatement function was executed and the return was of type {0} however type {1} was registered for index {2}.", "已經執行 CallableStatement 函式，且傳回值的型別是 {0}，但是型別 {1} 是針對索引 {2} 的註冊型別。");
        hashtable.put("Maximum number of rows must be a value grater than or equal to 0.", "最大列數必須是大於或等於 0 的值。");
        hashtable.put("Query timeout must be a value greater than or equals to 0.", "查詢逾時等候時間必須是大於或等於 0 的值。");
        hashtable.put("The maximum field size must be a value greater than or equal to 0.", "最大欄位大小必須是大於或等於 0 的值。");
        hashtable.put("Unknown Types value.", "不明的型別值。");
        hashtable.put("Invalid stream length {0}.", "串流長度 {0} 無效。");
        hashtable.put("The JVM claims not to support the {0} encoding.", "JVM 聲稱不支援 {0} 編碼。");
        hashtable.put("Unknown type {0}.", "不明的型別 {0}。");
        hashtable.put("Cannot cast an instance of {0} to Types.BIT", "無法將 {0} 的實例轉換成 Types.BIT");
        hashtable.put("Cannot cast an instance of {0} to type {1}", "無法將 {0} 的實例轉換成型別 {1}");
        hashtable.put("Unsupported Types value: {0}", "不支援的型別值：{0}");
        hashtable.put("Can't infer the SQL type to use for an instance of {0}. Use setObject() with an explicit Types value to specify the type to use.", "無法推斷要用於 {0} 實例的 SQL 型別。請使用 setObject() 及明確的 Types 值來指定要使用的型別。");
        // MessageFormat would read a bare brace as the start of an argument, so the braces around
        // call are quoted as '{' and '}' to render literally. The value repeats the same quoting,
        // so the rendered Chinese shows { call ...(?,...) }.
        hashtable.put("This statement does not declare an OUT parameter.  Use '{' call ...(?,...) '}' to declare one.", "此陳述式不宣告 OUT 參數。請使用 '{' call ...(?,...) '}' 來宣告。");
        hashtable.put("wasNull cannot be call before fetching a result.", "不能在取得結果之前呼叫 wasNull。");
        hashtable.put("Cannot call setXXX(1, ..) on a CallableStatement.  This is an output that must be configured with registerOutParameter instead.", "不能在 CallableStatement 上呼叫 setXXX(1, ..)。這是必須改用 registerOutParameter 設定的輸出。");
        hashtable.put("Malformed function or procedure escape syntax at offset {0}.", "在位移 {0} 處發生格式錯誤的函式或程序逸出字元語法。");
        // The {1} index sits directly against surrounding text, and MessageFormat substitutes it
        // in place; with argument Int, the value renders 呼叫了 getInt.
        hashtable.put("Parameter of type {0} was registered, but call to get{1} (sqltype={2}) was made.", "已註冊型別 {0} 的參數，但是呼叫了 get{1} (sqltype={2})。");
        hashtable.put("No out parameter registered at index {0}", "索引 {0} 處沒有註冊任何 out 參數");
        hashtable.put("Invalid parameter index accessed", "存取了無效的參數索引");
        hashtable.put("This statement has been closed.", "這個陳述式已關閉。");
        hashtable.put("The given date {0} does not match the format required: {1}.", "傳入的日期 {0} 與所需的格式 {1} 不符。");
        hashtable.put("The time given {0} does not match the format required: {1}.", "傳入的時間 {0} 與所需的格式 {1} 不符。");
        hashtable.put("The timestamp given {0} does not match the format required: {1}.", "傳入的時標 {0} 與所需的格式 {1} 不符。");
        hashtable.put("Too many update results were returned.", "傳回太多更新結果。");
        // The two arguments are printed side by side with a space between them, matching the
        // English layout.
        hashtable.put("Batch entry {0} {1} was aborted.  Call getNextException to see the cause.", "批次項目 {0} {1} 已中止。請呼叫 getNextException 來查看原因。");
        hashtable.put("Unexpected error writing large object to database.", "將大型物件寫入資料庫時發生非預期的錯誤。");
        // The function name in {0} leads the Chinese sentence, just as it leads the English one.
        hashtable.put("{0} function takes one and only one argument.", "{0} 函式只取用一個參數。");
        hashtable.put("{0} function takes two and only two arguments.", "{0} 函式只取用兩個參數。");
        hashtable.put("{0} function takes four and only four argument.", "{0} 函式只取用四個參數。");
        hashtable.put("{0} function takes two or three arguments.", "{0} 函式取用兩或三個參數。");
        hashtable.put("{0} function doesn't take any argument.", "{0} 函式不取用任何參數。");
        hashtable.put("{0} function takes three and only three arguments.", "{0} 函式只取用三個參數。");
        hashtable.put("Interval {0} not yet implemented", "尚未建構間隔 {0}");
        hashtable.put("Bad value for type {0} : {1}", "型別 {0} 的值錯誤：{1}");
        hashtable.put("Infinite value found for timestamp/date. This cannot be represented as time.", "timestamp/date 的值為無限值，無法用來表示時間。");
        // The value keeps the fully qualified class name from the key unchanged, because type
        // names are not translated.
        hashtable.put("The class {0} does not implement com.drararix.util.PGobject.", "類別 {0} 未建構 com.drararix.util.PGobject。");
        hashtable.put("Unknown ResultSet holdability setting: {0}.", "ResultSet holdability 設定不明：{0}。");
        hashtable.put("Server versions prior to 8.0 do not support savepoints.", "8.0 之前的伺服器版本不支援儲存點。");
        hashtable.put("Cannot establish a savepoint in auto-commit mode.", "無法在自動提交模式中建立儲存點。");
        hashtable.put("Returning autogenerated keys is not supported.", "不支援傳回自動產生的鍵。");
        hashtable.put("The parameter index is out of range: {0}, number of parameters: {1}.", "參數索引超過範圍：{0}，參數數目：{1}。");
        hashtable.put("Returning autogenerated keys by column index is not supported.", "不支援由欄位索引傳回自動產生的索引鍵鍵。");
        hashtable.put("Cannot reference a savepoint after it has been released.", "釋放儲存點之後就無法再參考它。");
        hashtable.put("Cannot retrieve the id of a named savepoint.", "無法讀取具名儲存點的 ID。");
        hashtable.put("Cannot retrieve the name of an unnamed savepoint.", "無法讀取不具名儲存點的名稱。");
        hashtable.put("Invalid UUID data.", "無效的 UUID 資料。");
        hashtable.put("Unable to find server array type for provided name {0}.", "找不到所提供名稱 {0} 的伺服器陣列型別。");
        hashtable.put("ClientInfo property not supported.", "不支援 ClientInfo 屬性。");
        hashtable.put("Unable to decode xml data.", "無法解碼 xml 資料。");
        hashtable.put("Unknown XML Source class: {0}", "未知的 XML 來源類別：{0}");
        hashtable.put("Unable to create SAXResult for SQLXML.", "無法建立 SQLXML 的 SAXResult。");
        hashtable.put("Unable to create StAXResult for SQLXML", "無法建立 SQLXML 的 StAXResult。");
        hashtable.put("Unknown XML Result class: {0}", "未知的 XML 結果類別：{0}");
        hashtable.put("This SQLXML object has already been freed.", "這個 SQLXML 物件已經釋放。");
        hashtable.put("This SQLXML object has not been initialized, so you cannot retrieve data from it.", "這個 SQLXML 物件尚未初始化，所以無法從它擷取資料。");
        hashtable.put("Failed to convert binary xml data to encoding: {0}.", "無法轉換二進位 xml 資料來編碼：{0}。");
        hashtable.put("Unable to convert DOMResult SQLXML data to a string.", "無法將 DOMResult SQLXML 資料轉換成字串。");
        hashtable.put("This SQLXML object has already been initialized, so you cannot manipulate it further.", "這個 SQLXML 物件已經初始化，無法進一步操作它。");
        hashtable.put("Failed to initialize LargeObject API", "初始化 LargeObject API 失敗");
        hashtable.put("Large Objects may not be used in auto-commit mode.", "大型物件不能用於自動提交模式。");
        hashtable.put("The SSLSocketFactory class provided {0} could not be instantiated.", "無法實例化所提供之 SSLSocketFactory 類別 {0}。");
        hashtable.put("Conversion of interval failed", "轉換時間間隔失敗。");
        hashtable.put("Conversion of money failed.", "轉換 money 失敗。");
        // This entry and the following labels each prefix one part of a server error report with a
        // single argument, except the location entry.
        hashtable.put("Detail: {0}", "詳細資料：{0}");
        hashtable.put("Hint: {0}", "提示：{0}");
        hashtable.put("Position: {0}", "位置：{0}");
        hashtable.put("Where: {0}", "其中：{0}");
        hashtable.put("Internal Query: {0}", "內部查詢：{0}");
        hashtable.put("Internal Position: {0}", "內部位置：{0}");
        // The three indexes stand for file, routine and line, in that order in both languages.
        hashtable.put("Location: File: {0}, Routine: {1}, Line: {2}", "位置：檔案：{0}，常式：{1}，行：{2}");
        hashtable.put("Server SQLState: {0}", "伺服器 SQLState：{0}");
        // This key and the later one for a single flag differ by one letter and are separate
        // entries, although both map to the same Chinese text.
        hashtable.put("Invalid flags", "旗標無效");
        hashtable.put("xid must not be null", "xid 不得為 Null");
        hashtable.put("Connection is busy with another transaction", "連線忙於處理另一筆交易");
        hashtable.put("suspend/resume not implemented", "尚未建構 suspend/resume。");
        hashtable.put("Transaction interleaving not implemented", "尚未建構交易交錯");
        hashtable.put("Error disabling autocommit", "關閉自動提交時發生錯誤");
        hashtable.put("tried to call end without corresponding start call", "嘗試呼叫 end 卻沒有對應的 start 呼叫");
        hashtable.put("Not implemented: Prepare must be issued using the same connection that started the transaction", "未建構：必須使用與啟動交易的相同連線來發出 prepare");
        hashtable.put("Prepare called before end", "在 end 之前呼叫了 prepare");
        hashtable.put("Server versions prior to 8.1 do not support two-phase commit.", "8.1 之前的伺服器版本不支援兩階段提交。");
        hashtable.put("Error preparing transaction", "準備交易時發生錯誤");
        hashtable.put("Invalid flag", "旗標無效");
        hashtable.put("Error during recover", "復原期間發生錯誤");
        hashtable.put("Error rolling back prepared transaction", "還原備妥交易時發生錯誤");
        hashtable.put("Not implemented: one-phase commit must be issued using the same connection that was used to start it", "未建構：必須使用與啟動它的相同連線來發出單階段提交");
        hashtable.put("commit called before end", "在 end 之前呼叫了 commit");
        hashtable.put("Error during one-phase commit", "單一階段提交期間發生錯誤");
        hashtable.put("Not implemented: 2nd phase commit must be issued using an idle connection", "未建構：必須使用閒置連線發出第二階段的提交");
        hashtable.put("Heuristic commit/rollback not supported", "不支援誘導的提交/還原");
        // Publishes the finished map; after this assignment no code in this class writes to it.
        table = hashtable;
    }

    /**
     * Exposes the protected parent field inherited from ResourceBundle, which getBundle sets to
     * the next, less specific bundle in the fallback chain; it is null when no parent was linked.
     */
    public java.util.ResourceBundle getParent() {
        return parent;
    }

    /**
     * Returns the Chinese value for an exact key match, or null on a miss.
     * ResourceBundle.getObject treats that null as a signal to try the parent and throws
     * MissingResourceException only when no bundle in the chain has the key; getObject also
     * rejects a null key before calling here, whereas a direct call with null would get a
     * NullPointerException from Hashtable.get.
     */
    public Object handleGetObject(String key) throws MissingResourceException {
        return table.get(key);
    }

    /**
     * Enumerates only this table's keys, including the empty header key, without merging keys from
     * the parent bundle; the order follows Hashtable's internal layout, not insertion order.
     */
    public Enumeration getKeys() {
        return table.keys();
    }
}
