/*
 * Maps English message patterns to Korean text so that a resource-bundle lookup can return a
 * localized message. A static initializer fills one Hashtable with every pair when the class is
 * first initialized. It then publishes that map through the final field table, which every
 * instance shares. handleGetObject answers a lookup by exact key and returns null on a miss, which
 * lets the ResourceBundle machinery fall through to a parent bundle. getKeys enumerates the same
 * table, getParent hands back the linked parent, and values are returned as stored, so any filling
 * of {0}-style placeholders happens in the caller.
 */
package com.drararix.translation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no per-instance data, so all instances read the same static table. The _ko suffix follows
 * the ResourceBundle naming convention for the Korean locale.
 */
public class messages_ko extends ResourceBundle
{

    /**
     * Looks msgid up verbatim, so it matches only when the caller passes the English text exactly
     * as it appears here, including case, punctuation and doubled spaces. An unknown key yields
     * null rather than the declared exception. ResourceBundle.getObject treats that null as
     * absent, tries the parent bundle, and throws MissingResourceException only if no bundle has
     * the key. A null msgid passed straight to this method makes Hashtable.get throw
     * NullPointerException.
     */
    public Object handleGetObject(String msgid) throws MissingResourceException
    {
        return table.get(msgid);
    }

    /**
     * Enumerates only the keys stored in this class's table, the empty header key among them; keys
     * that exist only in a parent bundle are not part of this enumeration.
     */
    public Enumeration getKeys()
    {
        return table.keys();
    }

    /**
     * Returns the inherited protected parent field, which stays null unless a bundle loader or
     * setParent has linked a fallback bundle.
     */
    public ResourceBundle getParent()
    {
        return parent;
    }

    /**
     * Assigned once at the end of the static block and written nowhere else in this class.
     * Hashtable's methods are synchronized, so lookups from several threads at once read it
     * without extra locking.
     */
    private static final Hashtable table;
    /**
     * Runs once when the class is initialized, before any lookup can reach the table, so
     * handleGetObject never sees a partly filled map.
     */
    static
    {
        // Filled through a local variable and stored into the final field only after the last put,
        // so table is assigned exactly once. Hashtable.put replaces the value for an equal key, so
        // if a key were listed twice the later entry would win. It also rejects null keys and
        // values with NullPointerException.
        Hashtable t = new Hashtable();
        // The empty-string key carries catalog header lines rather than a message; its
        // Content-Type line declares the translated text as UTF-8. getKeys still reports this
        // entry like any other.
        t.put(
            "", 
            "Project-Id-Version: PostgreSQL 8.0\n" +
            "Report-Msgid-Bugs-To: \n" +
            "POT-Creation-Date: 2009-04-13 18:50+0500\n" +
            "PO-Revision-Date: 2009-04-07 18:23+0900\n" +
            "Last-Translator: Translator <translator@translations.example>\n" +
            "Language-Team: Korean <team@translations.example>\n" +
            "MIME-Version: 1.0\n" +
            "Content-Type: text/plain; charset=UTF-8\n" +
            "Content-Transfer-Encoding: 8bit\n" +
            "X-Poedit-Language: Korean\n" +
            "X-Poedit-Country: KOREA, REPUBLIC OF\n" +
            "X-Poedit-SourceCharset: euc-kr\n"
        );
        // Each entry pairs an English key, which must equal the text the caller looks up, with the
        // Korean value returned for it. Editing a key without changing the matching lookup string
        // makes that message fall back to the parent.
        t.put(
            "Error loading default settings from driverconfig.properties", 
            "driverconfig.properties에서 기본 설정을로드하는 중에 오류 발생"
        );
        t.put(
            "Something unusual has occured to cause the driver to fail. Please report this exception.", 
            "알수없는 예외상황 발생하였습니다. 이 예외 보고서를 신고하여 주시기 바랍니다."
        );
        t.put(
            "Connection attempt timed out.", 
            "연결 시도 중 시간 초과"
        );
        t.put(
            "Interrupted while attempting to connect.", 
            "연결 시도 중 중단 되었음"
        );
        // Placeholders like {0} are left in the Korean text untouched, because lookup returns the
        // string as is and the caller substitutes arguments by index afterward. Dropping or
        // renumbering one would lose or misplace that argument.
        t.put(
            "Method {0} is not yet implemented.", 
            "체계(Method) {0}는 아직 구현되지 않았습니다."
        );
        t.put(
            "This method is not yet implemented.", 
            "이 체계(Method)는 아직 구현되지 않았습니다."
        );
        t.put(
            "CopyIntoDB failed", 
            "DB에 복사(CopyIntoDB) 실패"
        );
        t.put(
            "CopyFromDB failed", 
            "DB로 부터 복사(CopyFromDB) 실패"
        );
        t.put(
            "No connection was able to be made for requested protocol {0}.", 
            "요청된 프로토콜{0}을 연결할 수 없습니다. "
        );
        // Both indices survive in the translation. With arguments 8 and 3, the Korean sentence
        // says 8 bytes were expected and 3 were read, each number landing where {0} and {1} sit.
        t.put(
            "Premature end of input stream, expected {0} bytes, but only read {1}.", 
            "입력 스트림 조기 종료, {0}바이트 예상 ,하지만 {1} 바이트 읽음"
        );
        t.put(
            "Expected an EOF from server, got: {0}", 
            "서버로 EOF(End Of File) 예상, {0} 받음"
        );
        // The translation names {1} before {0}, which works because arguments bind by index, not
        // by position. With arguments 2, 3 and a byte value, the Korean text mentions the 3-byte
        // sequence first and byte 2 second, the same facts as the English. The literal 10xxxxxx is
        // copied unchanged.
        t.put(
            "Illegal UTF-8 sequence: byte {0} of {1} byte sequence is not 10xxxxxx: {2}", 
            "불법(Illegal) UTF-8 시퀀스 : {1}byte 의 {0}byte 시퀀스는 10xxxxxx: {2}가 아닙니다."
        );
        t.put(
            "Illegal UTF-8 sequence: {0} bytes used to encode a {1} byte value: {2}", 
            "불법(Illegal) UTF-8 시퀀스 : {0} bytes를 사용하여 인코딩하는 {1} byte 값: {2}"
        );
        t.put(
            "Illegal UTF-8 sequence: initial byte is {0}: {1}", 
            "불법(Illegal) UTF-8 시퀀스 : 초기 byte {0} : {1}"
        );
        t.put(
            "Illegal UTF-8 sequence: final value is out of range: {0}", 
            "불법(Illegal) UTF-8 시퀀스 : 최종값의 범위를 초과했습니다.: {0}"
        );
        t.put(
            "Illegal UTF-8 sequence: final value is a surrogate value: {0}", 
            "불법(Illegal) UTF-8 시퀀스 : 최종값의 대리(surrogate) 값 : {0}"
        );
        // This key and the next differ only in their last noun, parameters versus identifiers, and
        // each has its own value, so a lookup must use the full sentence to get the right one.
        t.put(
            "Zero bytes may not occur in string parameters.", 
            "스트링 매개변수에서 0바이트는 발생할 수 없습니다."
        );
        t.put(
            "Zero bytes may not occur in identifiers.", 
            "식별자( identifiers)에서 0바이트는 발생할 수 없습니다."
        );
        t.put(
            "Cannot convert an instance of {0} to type {1}", 
            "{0} 유형에서 {1}로 인스턴스를 변경할 수 없습니다."
        );
        // Key text must match character for character, so the trailing period and the exact
        // wording of this long sentence are part of the key. The same sentence without the period
        // would get no Korean text.
        t.put(
            "Connection refused. Check that the hostname and port are correct and that the postmaster is accepting TCP/IP connections.", 
            "연결 거부. 호스트 명과 포트 번호를 확인하십시오포스트마스터에서 TCP/IP 연결 허용"
        );
        t.put(
            "The connection attempt failed.", 
            "연결 시도 실패"
        );
        t.put(
            "The server does not support SSL.", 
            "서버에서 SSL을 지원하지 않음"
        );
        t.put(
            "An error occured while setting up the SSL connection.", 
            "SSL연결을 설정하는 도중 오류 발생"
        );
        t.put(
            "Connection rejected: {0}.", 
            "연결 거부: {0}"
        );
        t.put(
            "The server requested password-based authentication, but no password was provided.", 
            "서버는 패스워드 기반 인증을 요구합니다, 하지만 패스워드가 없습니다."
        );
        // Literals in the key, such as the file name pg_hba.conf, are repeated verbatim in the
        // value so the reader can still find the setting it refers to.
        t.put(
            "The authentication type {0} is not supported. Check that you have configured the pg_hba.conf file to include the client's IP address or Subnet, and that it is using an authentication scheme supported by the driver.", 
            "인증유형{0}는 제공되지 않습니다. pg_hba.conf 파일에서 클라이언트 IP 주소또는 서브넷, 그리고 인증 체계가 지원하는 드라이버를 사용하는지 확인하여 주십시오"
        );
        // This key has two spaces after the first period, and the lookup string must have both,
        // since a single space gives a different Hashtable key.
        t.put(
            "Protocol error.  Session setup failed.", 
            "프로토콜 오류. 세션 설정 실패"
        );
        t.put(
            "Backend start-up failed: {0}.", 
            "백엔드 스타트-업 실패: {0}."
        );
        t.put(
            "An unexpected result was returned by a query.", 
            "예상치 못한 결과가 쿼리에 의해 반환되었습니다."
        );
        // Takes two indexed arguments, a column index and a count. For arguments 7 and 5, the
        // translated message shows 7 as the bad index and 5 as the number of columns.
        t.put(
            "The column index is out of range: {0}, number of columns: {1}.", 
            "컬럼 인덱스 범위 초과: {0} , 컬럼 갯수 : {1}"
        );
        t.put(
            "No value specified for parameter {0}.", 
            "파라메터 {0} 에 대한 값이 지정되지 않았습니다."
        );
        t.put(
            "Expected command status BEGIN, got {0}.", 
            "기대되는 명령 상태-BEGIN : {0}"
        );
        t.put(
            "Unexpected command status: {0}.", 
            "예기치 않은 명령 상태 : {0}"
        );
        t.put(
            "An I/O error occured while sending to the backend.", 
            "백엔드로 보내는 중 입출력(IO) 오류 발생"
        );
        t.put(
            "Unknown Response Type {0}.", 
            "알수없는 응답 유형 {0}"
        );
        t.put(
            "Copy not implemented for protocol version 2", 
            "복사는 프로토콜 버젼 2에서는 구현되지 않았습니다."
        );
        t.put(
            "Ran out of memory retrieving query results.", 
            "쿼리 결과를 받는중 메모리 부족"
        );
        t.put(
            "Unable to interpret the update count in command completion tag: {0}.", 
            "명령 완료 태그의 업데이트 카운트를 판단할 수 없습니다.:{0} "
        );
        t.put(
            "The driver currently does not support COPY operations.", 
            "현재의 드라이버에서 복사 작업은 지원하지 않습니다."
        );
        t.put(
            "Unable to bind parameter values for statement.", 
            "문장에서 매개변수 값을 바인딩 할 수 없습니다. "
        );
        t.put(
            "You forgot to specify what to copy", 
            "무엇을 복사하는지 지정하지 않았습니다."
        );
        t.put(
            "Unexpected command completion while copying: {0}", 
            "복사하는 중 예기치 않게 명령이 완료되었습니다. : {0}"
        );
        t.put(
            "COPY FROM STDIN missing provider stream", 
            "COPY FROM STDIN 공급자 스트림 누락"
        );
        t.put(
            "COPY TO STDOUT missing consumer stream", 
            "COPY TO STDOUT 수요자 스트림 누락"
        );
        t.put(
            "Unexpected packet type during copy: {0}", 
            "복사 중 예상치 못한 패킷 유형 : {0}"
        );
        // Like the session setup key, this one keeps two spaces between its sentences, and its
        // only placeholder, {0}, is the message length.
        t.put(
            "Bind message length {0} too long.  This can be caused by very large or incorrect length specifications on InputStream parameters.", 
            "바인딩 메세지 길이 {0}가 너무 큽니다. 입력스트림(InputStream) 매개변수가 너무 크거나 잘못된 크기(length) 입력으로 발생할 수 있습니다."
        );
        t.put(
            "Ran out of memory retrieving OUT parameter results.", 
            "OUT 매개변수 결과를 검색 중 메모리 부족"
        );
        // The key spells the apostrophe of server's as two apostrophes, so the caller must look it
        // up in that doubled form. The Korean value contains no apostrophe and so needs no
        // doubling of its own.
        t.put(
            "The server''s client_encoding parameter was changed to {0}. The JDBC driver requires client_encoding to be UNICODE for correct operation.", 
            "서버의 클라이언트 인코딩 매개변수를 {0}로 변경합니다. JDBC 드라이버는클라이언트 인코딩을 UNICODE로 설정하기를 요구합니다."
        );
        t.put(
            "The server''s DateStyle parameter was changed to {0}. The JDBC driver requires DateStyle to begin with ISO for correct operation.", 
            "서버의 날짜형식(DateStyle) 매개변수를 {0} 로 변경합니다. JDBC드라이버는날짜형식을 ISO로 설정하기를 요구합니다."
        );
        // Uses the same doubled apostrophe as the two keys before it. {0} carries the reported
        // setting value, which the Korean text repeats in place.
        t.put(
            "The server''s standard_conforming_strings parameter was reported as {0}. The JDBC driver expected on or off.", 
            "서버의 standard_conforming_strings 매개변수가 {0}로 보고됩니다. JDBC드라이버는설정(on) 또는 설정 해제(off)를 요구합니다."
        );
        t.put(
            "The function did not return a value however a return value was expected", 
            "기능(Function)에서 반환값을 기대하고 있으나 값이 반환되지 않았습니다."
        );
        t.put(
            "The function did not return any OUT/INOUT value", 
            "기능(Function)에서 어떤 OUT/INOUT 값도 반환되지 않았습니다."
        );
        t.put(
            "Invalid IN/OUT return index returned", 
            "반환된 인덱스에서 유효하지 않은 IN/OUT 반환"
        );
        t.put(
            "No value specified for parameter {0} nor registered as out parameter.", 
            "지정된 매개변수{0} 값이 아니거나 등록된 매개변수에서 벗어난 값입니다."
        );
        t.put(
            "This PooledConnection has already been closed.", 
            "PooledConnection은 이미 닫혔습니다."
        );
        // Keys whose text carries no braces need no arguments, so the value here is returned as
        // the whole message.
        t.put(
            "Connection has been closed automatically because a new connection was opened for the same PooledConnection or the PooledConnection has been closed.", 
            "PooledConnection이 닫혔거나 같은 PooledConnection을 위한 새로운 연결이 열렸기 때문에 "
        );
        t.put(
            "Connection has been closed.", 
            "연결이 닫혔습니다."
        );
        t.put(
            "Statement has been closed.", 
            "명령문이 닫혔습니다."
        );
        t.put(
            "DataSource has been closed.", 
            "데이터소스(DataSource)가 닫혔습니다."
        );
        t.put(
            "Fastpath call {0} - No result was returned and we expected an integer.", 
            "빠른경로 호출(Fastpath call) {0} - 정수가 예상되나 아무 결과값이 반환되지 않았습니다."
        );
        t.put(
            "The fastpath function {0} is unknown.", 
            "알수없는 빠른경로(Fastpath) 함수 {0}."
        );
        t.put(
            "Conversion of box failed: {0}.", 
            "박스(box) 변환 실패 : {0}"
        );
        t.put(
            "Conversion of circle failed: {0}.", 
            "서클(Circle) 변환 실패 : {0}"
        );
        t.put(
            "Conversion of line failed: {0}.", 
            "라인(Line) 변환 실패 : {0}"
        );
        t.put(
            "Conversion of lseg failed: {0}.", 
            "lseg 변환 실패 : {0}"
        );
        t.put(
            "Cannot tell if path is open or closed: {0}.", 
            "경로가 열려있는지 닫혀있는지 알 수가 없습니다 : {0}."
        );
        t.put(
            "Conversion of point failed: {0}.", 
            "점(Point) 변환 실패: {0}."
        );
        t.put(
            "The array index is out of range: {0}", 
            "배열 인덱스가 범위를 초과했습니다.: {0}"
        );
        t.put(
            "The array index is out of range: {0}, number of elements: {1}.", 
            "배열 인덱스가 범위를 초과했습니다: {0}, 요소(elements)의 수 : {1}."
        );
        t.put(
            "Truncation of large objects is only implemented in 8.3 and later servers.", 
            "대형 객체의 끊기(Trancation)은 8.3버전 이후에 제공됩니다."
        );
        t.put(
            "LOB positioning offsets start at 1.", 
            "LOB(대형 객체) 포지셔닝은 오프셋 1에서 시작합니다."
        );
        t.put(
            "EnterpriseDB LOBs can only index to: {0}", 
            "EnterpriseDB LOB(대형객체)는 오직 {0} 색인 할 수 있다."
        );
        t.put(
            "free() was called on this LOB previously", 
            "free()는 이 LOB에서 미리 호출된다."
        );
        t.put(
            "Unsupported value for stringtype parameter: {0}", 
            "지원하지 않는 스트링 타입 매개변수 : {0}"
        );
        t.put(
            "No results were returned by the query.", 
            "쿼리에 의해 결과값이 반환되지 않았습니다."
        );
        t.put(
            "A result was returned when none was expected.", 
            "기대하지 않은 결과값이 반환되었습니다."
        );
        t.put(
            "Custom type maps are not supported.", 
            "지원하지 않는 사용자 유형 지도(map)"
        );
        t.put(
            "Failed to create object for: {0}.", 
            "객체(object) 생성 실패 : {0}."
        );
        t.put(
            "Unable to load the class {0} responsible for the datatype {1}", 
            "데이터 유형{1}을 신뢰할 수 있는 클래스 {0}를 로드할 수 없습니다"
        );
        t.put(
            "Cannot change transaction read-only property in the middle of a transaction.", 
            "트랜잭션 중에 트랜잭션 읽기전용 속성을 변경 할 수 없습니다."
        );
        t.put(
            "Cannot change transaction isolation level in the middle of a transaction.", 
            "트랜잭션 중에 트랜잭션 격리수준을 변경 할 수 없습니다."
        );
        t.put(
            "Transaction isolation level {0} not supported.", 
            "트랜잭션 격리수준{0}를 지원하지 않습니다."
        );
        // The trailing colon belongs to the key, so it has to be part of the lookup string for
        // this entry to match.
        t.put(
            "Finalizing a Connection that was never closed:", 
            "최종 연결(Finalizing a Connection)은 결코 닫을수 없습니다."
        );
        t.put(
            "Unable to translate data into the desired encoding.", 
            "요구한 인코딩을 통해서는 데이터를 변환 할 수 없습니다."
        );
        t.put(
            "Unable to determine a value for MaxIndexKeys due to missing system catalog data.", 
            "시스템 카타로그 데이터 누락으로 인해 MaxIndexKey 값을 결정할 수 없습니다."
        );
        t.put(
            "Unable to find name datatype in the system catalogs.", 
            "데이터 유형의 이름을 시스템 카타로그에서 찾을 수 없습니다."
        );
        t.put(
            "Operation requires a scrollable ResultSet, but this ResultSet is FORWARD_ONLY.", 
            "스크롤 가능한 결과셋(ResultSet)을 요구하지만, 결과셋은FORWARD_ONLY입니다."
        );
        t.put(
            "Unexpected error while decoding character data from a large object.", 
            "대형 객체로 부터 문자 데이터를 디코딩 하는 중 예기치 않은 오류 발생"
        );
        t.put(
            "Can't use relative move methods while on the insert row.", 
            "행 삽입 중에는 상호적 이동(relative move methods)을 사용할 수 없습니다."
        );
        t.put(
            "Invalid fetch direction constant: {0}.", 
            "잘못된 추출(Fetch)명령 상수 : {0}."
        );
        t.put(
            "Cannot call cancelRowUpdates() when on the insert row.", 
            "행 삽입 중에 cancelRowUpdate()를 호출할 수 없습니다."
        );
        t.put(
            "Cannot call deleteRow() when on the insert row.", 
            "행 삽입 중에deleteRow()를 호출할 수 없습니다."
        );
        // Uses the same two-space spacing inside the key. The following key differs only in before
        // the start versus after the end, so each cursor position gets its own message.
        t.put(
            "Currently positioned before the start of the ResultSet.  You cannot call deleteRow() here.", 
            "현재 위치는 결과셋(ResultSet)의 시작 전입니다. 여기서는 deleteRow()를 호출할 수 없습니다."
        );
        t.put(
            "Currently positioned after the end of the ResultSet.  You cannot call deleteRow() here.", 
            "현재 위치는 결과셋(ResultSet)끝 이 후 입니다. 여기서는 deleteRow()를 호출할 수 없습니다."
        );
        t.put(
            "There are no rows in this ResultSet.", 
            "이 결과셋(ResultSet)에는 존재하는 행이 없습니다."
        );
        t.put(
            "Not on the insert row.", 
            "삽입 행이 아닙니다."
        );
        t.put(
            "You must specify at least one column value to insert a row.", 
            "행 삽입 시 적어도 하나의 컬럼값이 필요합니다."
        );
        t.put(
            "The JVM claims not to support the ASCII encoding.", 
            "JVM(자바 가상 머신)은 ASCII인코딩을 지원하지 않습니다."
        );
        t.put(
            "Provided InputStream failed.", 
            "입력스트림(InputStream) 제공 실패"
        );
        t.put(
            "Provided Reader failed.", 
            "판독(Reader) 실패"
        );
        t.put(
            "Can't refresh the insert row.", 
            "삽입 행을 재생(refresh)할 수 없습니다."
        );
        t.put(
            "Cannot call updateRow() when on the insert row.", 
            "행 삽입 중에 updateRow()를 호출 할 수 없습니다."
        );
        t.put(
            "Cannot update the ResultSet because it is either before the start or after the end of the results.", 
            "결과가 나오기 전이나 후에는 결과셋(ResultSet)을 수정(update)할 수 없습니다."
        );
        t.put(
            "ResultSets with concurrency CONCUR_READ_ONLY cannot be updated.", 
            "CONCUR_READ_ONLY를 동반하는 결과셋(ResultSet)들은 수정(update)되지 않습니다."
        );
        t.put(
            "No primary key found for table {0}.", 
            "{0} 테이블에서 기본키(primary key)를 찾을 수 없습니다."
        );
        t.put(
            "The JVM claims not to support the encoding: {0}", 
            "JVM(자바 가상 머신)은 인코딩을 지원하지 않습니다: {0}"
        );
        t.put(
            "Fetch size must be a value greater to or equal to 0.", 
            "Fetch 크기는 0보다 크거나 같아야 합니다."
        );
        // A three-sentence key with two spaces after each of its first two sentences. Any change
        // to that spacing in the lookup string leaves this message untranslated.
        t.put(
            "Invalid character data was found.  This is most likely caused by stored data containing characters that are invalid for the character set the database was created in.  The most common example of this is storing 8bit data in a SQL_ASCII database.", 
            "유효하지 않은 문자 데이터가 발견되었습니다. 대부분의 경우 데이터베이스 생성시에 설정된 문자셋에 유효하지 않은 문자를 포함하는 저장된 데이터에 의해서 발생합니다. 가장 일반적이 예로 SQL_ASCII 데이터베이스에 8bit 데이터를 저장할 때 발생합니다."
        );
        t.put(
            "Bad byte: {0}", 
            "안좋은(Bad) byte: {0}"
        );
        t.put(
            "Bad short: {0}", 
            "안좋은(Bad) short 타입 : {0}"
        );
        t.put(
            "The JVM claims not to support the UTF-8 encoding.", 
            "JVM(자바 가상 머신)은 UTF-8 인코딩을 지원하지 않습니다."
        );
        t.put(
            "The column name {0} was not found in this ResultSet.", 
            "컬럼명 {0}를(을) 결과셋(ResultSet)에서 찾을 수 없습니다. "
        );
        // Contains no placeholder, and the reference to the JDBC 2.1 specification section is
        // carried into the Korean text as plain words.
        t.put(
            "ResultSet is not updateable.  The query that generated this result set must select only one table, and must select all primary keys from that table. See the JDBC 2.1 API Specification, section 5.6 for more details.", 
            "수정 가능한 결과셋(ResultSet)이 아닙니다. 이 결과 셋을 생성한 쿼리는 반드시하나의 테이블만 선택하여야 합니다. 그리고 반드시 그 테이블에서 모든 기본키를 선택하여야 합니다. 자세한 사항은 JDBC 2.1 API 설명서 5.6섹션을 참조하십시오."
        );
        t.put(
            "This ResultSet is closed.", 
            "이 결과셋(ResultSet)은 닫혔습니다."
        );
        t.put(
            "ResultSet not positioned properly, perhaps you need to call next.", 
            "결과셋(ResultSet)이 적절하게 위치하지 않습니다. 아마도 다음에 호출해야 합니다."
        );
        // The Bad keys form a family that differs only by the type name before the colon, each
        // with one {0} for the offending value. The type name stays in English in the translation.
        t.put(
            "Bad int: {0}", 
            "안좋은(Bad) int : {0}"
        );
        t.put(
            "Bad long: {0}", 
            "안좋은(Bad) long : {0}"
        );
        t.put(
            "Bad BigDecimal: {0}", 
            "안좋은(Bad)  BigDecimal: {0}"
        );
        t.put(
            "Bad float: {0}", 
            "안좋은(Bad)  float: {0}"
        );
        t.put(
            "Bad double: {0}", 
            "안좋은(Bad) double: {0}"
        );
        t.put(
            "Bad date: {0}", 
            "안좋은(Bad) date: {0}"
        );
        // This key and the one below differ only in a single versus a doubled apostrophe, so they
        // are distinct Hashtable keys. Both are kept so either spelling of the pattern finds a
        // translation.
        t.put(
            "Can't use query methods that take a query string on a PreparedStatement.", 
            "하나의 PreparedStatement문에 하나의 쿼리 문장으로 된여러개의 쿼리(query methods)를 사용할 수 없습니다."
        );
        // Sits between the two spellings of the PreparedStatement key but is unrelated to them.
        // The order of puts has no effect on lookup, since distinct keys are independent.
        t.put(
            "Multiple ResultSets were returned by the query.", 
            "쿼리에 다수의 결과셋(ResultSets)이 반환 되었습니다."
        );
        // This is the form with the doubled quote. It formats to the same visible apostrophe as
        // the key above.
        t.put(
            "Can''t use query methods that take a query string on a PreparedStatement.", 
            "하나의 PreparedStatement문에 하나의 쿼리 문장으로 된여러개의 쿼리(query methods)를 사용할 수 없습니다."
        );
        t.put(
            "Returning autogenerated keys is only supported for 8.2 and later servers.", 
            "자동생성 키 반환은 지원되지 않습니다."
        );
        t.put(
            "Query returning autogenerated keys didn't return anything.", 
            "자동생성 키를 반환하는 쿼리가 아무것도 반환하지 않았습니다."
        );
        // The angle-bracketed text inside registerOutParameter(1, <some type>) is literal, not a
        // placeholder, and is copied into the value unchanged.
        t.put(
            "A CallableStatement was declared, but no call to registerOutParameter(1, <some type>) was made.", 
            "CallableStatement 가 선언되었습니다. 그러나  함수 registerOutParameter(1, <some type>)가 호출되지 않은채 만들어 졌습니다."
        );
        // The Korean text uses the three arguments in reverse order, naming index {2}, then
        // registered type {1}, then returned type {0}. With arguments varchar, int4 and 1, the
        // translation names index 1, then int4, then varchar.
        t.put(
            "A CallableStatement function was executed and the return was of type {0} however type {1} was registered for index {2}.", 
            "함수 CallableStatement가 실행되었습니다. 인덱스 {2}로 등록되어진 유형 {1}일 지라도 유형{0}로 반환되었습니다."
        );
        t.put(
            "Maximum number of rows must be a value grater than or equal to 0.", 
            "최대 행 수는 반드시 0 또는 그 이상 값이어야 합니다."
        );
        t.put(
            "Query timeout must be a value greater than or equals to 0.", 
            "쿼리 시간 초과는 반드시 0 또는 그 이상 값이어야 합니다."
        );
        t.put(
            "The maximum field size must be a value greater than or equal to 0.", 
            "최대 필드 크기는 반드시 0 또는 그 이상 값이어야 합니다."
        );
        t.put(
            "Unknown Types value.", 
            "알 수 없는 유형 값."
        );
        t.put(
            "Invalid stream length {0}.", 
            "유효하지 않은 스트림 길이 {0}."
        );
        // Unlike the encoding key with a trailing colon above, this one embeds {0} mid-sentence.
        // Both remain separate keys with their own values.
        t.put(
            "The JVM claims not to support the {0} encoding.", 
            "JVM(자바 가상 머신)은 {0} 인코딩을 지원하지 않습니다."
        );
        t.put(
            "Unknown type {0}.", 
            "알수없는 유형 {0}"
        );
        // The value starts with a space, which handleGetObject returns as part of the string.
        t.put(
            "Cannot cast an instance of {0} to Types.BIT", 
            " {0}의 인스턴스를 Types.BIT로 전환할 수 없습니다."
        );
        t.put(
            "Cannot cast an instance of {0} to type {1}", 
            "{0}의 인스턴스를 {1}유형으로 전환할 수 없습니다."
        );
        t.put(
            "Unsupported Types value: {0}", 
            "지원하지 않는 유형 값 : {0}"
        );
        t.put(
            "Can't infer the SQL type to use for an instance of {0}. Use setObject() with an explicit Types value to specify the type to use.", 
            "{0}의 인스턴스에 사용된 SQL 유형(type)을 추론할 수 없습니다. 사용된 유형(type)을 정확히 기술하는 명확한 유형(Types)과 함께 Use setObject()함수를 사용합니다."
        );
        // The braces here sit inside apostrophes, which under the quoting convention that the
        // doubled-apostrophe keys follow marks them as literal text rather than a placeholder. The
        // translation keeps the same quoted form so both strings format alike.
        t.put(
            "This statement does not declare an OUT parameter.  Use '{' call ...(?,...) '}' to declare one.", 
            "이 구문은 OUT 파라메터를 선언하지 않았습니다. '{' call ...(?,...)'}'를 사용하여그것을 선언합니다."
        );
        t.put(
            "wasNull cannot be call before fetching a result.", 
            "결과를 추출하기 전에 wasNull을 호출할 수 없습니다."
        );
        t.put(
            "Cannot call setXXX(1, ..) on a CallableStatement.  This is an output that must be configured with registerOutParameter instead.", 
            "CallableStatement에서 setXXX(1, ..)를 호출 할 수 없습니다. 이것의  출력은 registerOutParameter 대신에 구성되어야 합니다."
        );
        t.put(
            "Malformed function or procedure escape syntax at offset {0}.", 
            "잘못된 함수이거나 오프셋(offset){0}에서 구문(syntax)에 벗어난 프로시져 입니다."
        );
        // {1} is spliced into get{1}, so an argument of Int produces getInt in the message. The
        // translation keeps that splice and also holds {0} and {2}.
        t.put(
            "Parameter of type {0} was registered, but call to get{1} (sqltype={2}) was made.", 
            "{0} 형식의 매개변수(Parameter)가 등록되었으나 ,{1} (sqltype={2})이 호출되어 만들어 졌습니다."
        );
        t.put(
            "No out parameter registered at index {0}", 
            "아웃 매개변수(Parameter)는 인덱스{0}에 등록되지 않았습니다."
        );
        t.put(
            "Invalid parameter index accessed", 
            "유효하지 않은 매개변수 인덱스에 접근하였습니다."
        );
        t.put(
            "This statement has been closed.", 
            "이 구문(statement)은 단절(close)되었습니다."
        );
        t.put(
            "The given date {0} does not match the format required: {1}.", 
            "지정된 날짜 {0}는 요구된 형식과 일치하지 않습니다.:{1}"
        );
        t.put(
            "The time given {0} does not match the format required: {1}.", 
            "주어진 {0} 시간은 요구된 형식과 일치하지 않습니다.: {1}"
        );
        t.put(
            "The timestamp given {0} does not match the format required: {1}.", 
            "주어진 {0} 타임스템프는 요구된 형식과 일치하지 않습니다.: {1}"
        );
        t.put(
            "Too many update results were returned.", 
            "너무 많은 수정(update) 결과가 반환되었습니다."
        );
        // The method name getNextException stays in English in the Korean text so the reader can
        // call it as written, and both {0} and {1} remain present.
        t.put(
            "Batch entry {0} {1} was aborted.  Call getNextException to see the cause.", 
            "일괄처리(Batch) 항목{0}{1}이 중단되었습니다. getNextException을 호출하여 원인을 확인하십시오."
        );
        t.put(
            "Unexpected error writing large object to database.", 
            "데이터베이스에 대형 객체를 쓰는도중 예기치 못한 오류가 발생하였습니다."
        );
        // These six keys form one family. {0} is the name of the function whose argument count was
        // wrong, and each key fixes its own count in words, so the count is not an argument.
        t.put(
            "{0} function takes one and only one argument.", 
            "{0}함수는 하나와 오직 하나의 인수를 가지고 있습니다."
        );
        t.put(
            "{0} function takes two and only two arguments.", 
            "{0}함수는 두개와 오직 두개의 인수를 가지고 있습니다."
        );
        t.put(
            "{0} function takes four and only four argument.", 
            "{0}함수는 네개와 오직 네개의 인수를 가지고 있습니다."
        );
        t.put(
            "{0} function takes two or three arguments.", 
            "{0}함수는 두개 또는 세개의 인수를 가지고 있습니다."
        );
        t.put(
            "{0} function doesn't take any argument.", 
            "{0}함수는 어떤 인수도 가지고 있지 않습니다."
        );
        t.put(
            "{0} function takes three and only three arguments.", 
            "{0}함수는 세개와 오직 세개의 인수를 가지고 있습니다"
        );
        t.put(
            "Interval {0} not yet implemented", 
            "인터벌(interval){0}는(은) 아직 구현되지 않았습니다. "
        );
        t.put(
            "Bad value for type {0} : {1}", 
            "잘못된 유형{0} 값 : {1}"
        );
        t.put(
            "Infinite value found for timestamp/date. This cannot be represented as time.", 
            "타임스템프/날짜에서 무한값을 발견하였습니다. 시간을 표현 할 수 없습니다."
        );
        // The fully qualified class name com.drararix.util.PGobject is part of the key and appears
        // unchanged in the value, with {0} naming the offending class.
        t.put(
            "The class {0} does not implement com.drararix.util.PGobject.", 
            "클래스 {0}는 com.drararix.util.PGobject에서 구현되지 않았습니다."
        );
        t.put(
            "Unknown ResultSet holdability setting: {0}.", 
            "알수없는 결과셋(ResultSet) 유지가능성(holdability) 설정 : {0}."
        );
        t.put(
            "Server versions prior to 8.0 do not support savepoints.", 
            "서버 8.0이전 버젼에서는 세이브포인트(savepoints)를 지원하지 않습니다."
        );
        t.put(
            "Cannot establish a savepoint in auto-commit mode.", 
            "오토커밋(auto-commit)모드에서는 세이브포인트(savepoints)를 설정할 수 없습니다."
        );
        t.put(
            "Returning autogenerated keys is not supported.", 
            "자동생성 키 반환은 지원되지 않습니다."
        );
        t.put(
            "The parameter index is out of range: {0}, number of parameters: {1}.", 
            "매개변수 인덱스가 범위를 벗어났습니다.:{0}, 매개변수(parameter)의 수 : {1}"
        );
        t.put(
            "Returning autogenerated keys by column index is not supported.", 
            "자동생성 키 반환은 지원되지 않습니다."
        );
        t.put(
            "Cannot reference a savepoint after it has been released.", 
            "릴리즈 이후에는 세이브포인트(savepoint )를 참조할 수 없습니다."
        );
        t.put(
            "Cannot retrieve the id of a named savepoint.", 
            "명시된 세이브포인트(savepoint ) id를 검색할 수 없습니다."
        );
        t.put(
            "Cannot retrieve the name of an unnamed savepoint.", 
            "명시되지 않은 세이브포인트(savepoint )를 검색할 수 없습니다."
        );
        t.put(
            "Invalid UUID data.", 
            "잘못된 UUID 데이터"
        );
        t.put(
            "Unable to find server array type for provided name {0}.", 
            "제공된 이름{0}의 서버 어레이 유형을 찾을 수 없습니다."
        );
        t.put(
            "ClientInfo property not supported.", 
            "ClientInfo속성은 지원하지 않습니다."
        );
        t.put(
            "Unable to create SAXResult for SQLXML.", 
            "SQLXML에 대한 SAXResult를 생성할 수 없습니다."
        );
        t.put(
            "Unknown XML Result class: {0}", 
            "알수없는 XML 결과(Result) 클래스 : {0}."
        );
        t.put(
            "This SQLXML object has already been freed.", 
            "이 SQLXML 객체는 이미 해제되었습니다."
        );
        t.put(
            "Failed to initialize LargeObject API", 
            "대형객체(LargeObject) API 초기화에 실패하였습니다."
        );
        t.put(
            "Large Objects may not be used in auto-commit mode.", 
            "오토커밋(auto-commit)모드에서는 대형객체(LargeObject)를 사용할 수 없습니다."
        );
        t.put(
            "The SSLSocketFactory class provided {0} could not be instantiated.", 
            "{0}가 제공된 SSLSocketFactory 클래스는 증명할 수 없습니다."
        );
        t.put(
            "Conversion of interval failed", 
            "간격(interval) 변환 실패"
        );
        t.put(
            "Conversion of money failed.", 
            "화폐(money) 변환 실패"
        );
        // The labelled keys from Detail through Server SQLState each wrap one reported piece in
        // {0}. The Korean values translate only the label and keep the colon and the placeholder.
        t.put(
            "Detail: {0}", 
            "세부 사항 : {0}"
        );
        t.put(
            "Hint: {0}", 
            "힌트 : {0}"
        );
        t.put(
            "Position: {0}", 
            "위치 : {0}"
        );
        t.put(
            "Where: {0}", 
            "어디서(Where) : {0}"
        );
        t.put(
            "Internal Query: {0}", 
            "내부 쿼리 : {0}"
        );
        t.put(
            "Internal Position: {0}", 
            "내부 위치 : {0}"
        );
        // Takes three arguments, for file, routine and line. With arguments a.c, f and 12, the
        // Korean text shows them in that same order after its own labels.
        t.put(
            "Location: File: {0}, Routine: {1}, Line: {2}", 
            "위치 : 파일 : {0}, 루틴 : {1}, 라인 {2}"
        );
        t.put(
            "Server SQLState: {0}", 
            "서버 쿼리상태(SQLState) : {0}"
        );
        // Invalid flags here and Invalid flag further down are distinct keys, plural versus
        // singular, that return the same Korean text.
        t.put(
            "Invalid flags", 
            "잘못된 플래그"
        );
        // The lowercase start of this key is significant, because Hashtable lookup compares
        // strings case-sensitively.
        t.put(
            "xid must not be null", 
            "xid는 null이 아니어야 합니다."
        );
        t.put(
            "Connection is busy with another transaction", 
            "다른 트랜잭션에 의해 연결이 사용중입니다."
        );
        t.put(
            "suspend/resume not implemented", 
            "suspend/resume은 구현되지 않았습니다."
        );
        t.put(
            "Transaction interleaving not implemented", 
            "트랜잭션 인터리빙( interleaving)은 구현되지 않았습니다."
        );
        t.put(
            "Error disabling autocommit", 
            "오토커밋 비활성화 오류"
        );
        t.put(
            "tried to call end without corresponding start call", 
            "시작 호출 없는 끝(end) 호출 시도"
        );
        // The leading space in the value is stored and returned as is.
        t.put(
            "Not implemented: Prepare must be issued using the same connection that started the transaction", 
            " 이행불가 : Prepare는 트랜잭션을 시작한 같은 연결을 통하여 사용되어야 합니다."
        );
        t.put(
            "Prepare called before end", 
            "끝(end) 전에 Prepare가 호출되어야 합니다."
        );
        t.put(
            "Server versions prior to 8.1 do not support two-phase commit.", 
            "서버 버젼 8.1 이전에는 2단계 커밋( two-phase commit)을 지원하지 않습니다."
        );
        t.put(
            "Error preparing transaction", 
            "트랜잭션 준비중 오류발생"
        );
        t.put(
            "Invalid flag", 
            "잘못된 플래그"
        );
        t.put(
            "Error during recover", 
            "복구중 오류 발생"
        );
        t.put(
            "Error rolling back prepared transaction", 
            "트랜잭션 롤백 중 오류 발생"
        );
        t.put(
            "Not implemented: one-phase commit must be issued using the same connection that was used to start it", 
            "이행불가 : 1단계 커밋은 그것을 시작한 같은 연결을 통하여 사용되어야 합니다."
        );
        t.put(
            "commit called before end", 
            "커밋(Commit)은 끝(end) 전에 호출되어야 합니다."
        );
        t.put(
            "Error during one-phase commit", 
            "1단계 커밋 중 오류 발생"
        );
        t.put(
            "Not implemented: 2nd phase commit must be issued using an idle connection", 
            "이행불가 : 2단계 커밋(two-phase commit)은 사용되지 않는 연결을 통하여 사용되야 합니다."
        );
        // Last pair before the map is published. Every entry in this block is in place before any
        // lookup can run, so new pairs belong above the assignment.
        t.put(
            "Heuristic commit/rollback not supported", 
            "추론(Heuristic) 커밋/롤백은 지원하지 않습니다."
        );
        // Publishes the filled map. Nothing in the class changes it after this, so every lookup
        // for the life of the class sees the same set of pairs.
        table = t;
    }
}
