package allone.quote.terminal.v01.qs.cache.util;

import java.util.LinkedList;

/**
 * 类说明:List集合的工具类
 * 
 * 
 */
public class ListUtil {
	/**
	 * 缩减链表的长度
	 * 
	 * @param <T>
	 * 
	 * @param linkedList
	 *            待缩减的链表
	 * @param minLimitLen
	 *            缩减的门限长度
	 * @param maxLimitLen
	 *            缩减的起始长度
	 * 
	 * */
	public static <T> void keepNormal(LinkedList<T> linkedList, int minLimitLen, int maxLimitLen) {
		// 如果长度大于某一值，则进行缩短处理
		if (linkedList.size() > maxLimitLen) {
			// 计算需要缩短的长度
			int shortLen = maxLimitLen - minLimitLen;
			// 逐个移除
			for (int i = 0; i < shortLen; i++) {
				// This removes maxLimitLen minus minLimitLen items from the tail, so a list of 120
				// with limits 50/100 drops to 70, not 50. If min is above max, nothing is removed.
				linkedList.removeLast();
			}
		}
	}
}
