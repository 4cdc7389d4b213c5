/*
 * Matches a typed keyword against a name in order. A bare Hangul initial consonant in the keyword
 * can stand for any syllable that starts with it. Name characters are skipped until the first
 * keyword character matches, then the rest must match at consecutive positions.
 */
package com.iflytek.dapian.app.utils;

/**
 * 韩语匹配器
 */
public final class KoreanMatcher {
	
	/**
	 * 韩文初声字母
	 */
	private static final char[] JAMO_TABLE = new char[] {
        // Initial Sounds 初声.
        'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ','ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ',
    };

	/**
	 * 检测关键字是否按顺序匹配名字，韩文音节可由其初声字母匹配
	 * @param name 名字
	 * @param keyword 关键字
	 * @return boolean
	 */
	public static boolean matchInitials(String name, String keyword) {
		
		boolean isOk = false;
		// A keyword longer than the name fails at once. An empty keyword with a non-null name
		// matches.
		if(name != null && keyword != null && keyword.length() <= name.length()){
			
			int nameIndex = 0;
			int keywordIndex = 0;

			//keywordIndex 关键字中的位置，nameIndex 名字中的位置
			while (((nameIndex < name.length()) && (keywordIndex < keyword.length()))) {

				char nameChar = name.charAt(nameIndex);//待测对象
				char keyChar = keyword.charAt(keywordIndex);//键盘输入字符
				
				char realChar = 0;
				Character matchedInitial = null;
				if (inRange(nameChar) && isInitial(keyChar)) {
					matchedInitial = keyChar;
					// A syllable's code is 0xAC00 + (initial*21 + medial)*28 + final, so dividing
					// the offset by 588 gives the initial. For example, 나 (0xB098) gives 1176/588
					// = 2, which is ㄴ.
					int index = (nameChar - 0xAC00) / (21*28);
					realChar = JAMO_TABLE[index];
				} else {
					realChar = nameChar;
				}
				if (matchedInitial != null && matchedInitial == realChar) { //韩文音节与输入的初声匹配
					nameIndex++;
					keywordIndex++;
				} else if (realChar == keyChar) {//字符相同
					nameIndex++;
					keywordIndex++;
				
				} else {
					// Any mismatch after matching has started fails outright. For example, name
					// "abc" with keyword "ac" fails at b.
					if (keywordIndex > 0) { //已开始匹配后出现不匹配，则失败
						break;
					} else { //尚未开始匹配，跳过名字中的当前字符
						nameIndex++;
					}
				}
	
			}
	
			if (keywordIndex == keyword.length()) {
				isOk = true;
			}
		}
			
		return isOk;
	}
	
	/**
	 * 看字是否为韩文音节
	 * @return boolean
	 */
	private static boolean inRange(char x) {
		return ((x >= 0xAC00) && (x <= 0xD7A3));
	}
	
	/**
	 * 看字是否为韩文初声字母
	 * @return boolean
	 */
	private static boolean isInitial(char x) {
		for (char initial : JAMO_TABLE) {
			if (initial == x) {
				return true;
			}
		}
		return false;
	}
}
