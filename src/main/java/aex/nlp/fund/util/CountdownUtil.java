/*
 * Counts down to a deadline of beginTime plus delayTime, both set beforehand, and renders the
 * remaining milliseconds as HH:MM:SS.
 */
package aex.nlp.fund.util;

import java.text.DecimalFormat;

public class CountdownUtil
{
	private long beginTime;
	private long delayTime;
	
	/**
	 * The pattern "00" pads each part to at least two digits.
	 */
	private DecimalFormat hourminFormat = new DecimalFormat("00");
	
	public CountdownUtil()
	{
	}
	
	public void setBeginTime(long beginTime)
	{
		this.beginTime = beginTime;
	}
	
	public void setDealyTime(long dealyTime)
	{
		this.delayTime = dealyTime;
	}
	
	public long getEndTime()
	{
		return beginTime + delayTime;
	}
	
	/**
	 * 取剩余时间（时:分:秒），不足一秒时返回"--"
	 */
	public String getTime()
	{
		long endTime = getEndTime();
		// The clock is read again for the gap, so the shown value can be a little lower than the
		// value tested.
		if ((endTime - System.currentTimeMillis()) > 1000)
		{
			long gap = (endTime - System.currentTimeMillis());
			return formatHourMin(gap);
		}
		return "--";
	}
	
	private String formatHourMin(long time)
	{
		time = time / 1000;
		int s = (int) (time % 60);
		int m = (int) ((time / 60) % 60);
		// Hours do not wrap at 24, so 90061000 ms gives 25:01:01.
		int h = (int) ((time / 3600));

		return hourminFormat.format(h) + ":" + hourminFormat.format(m) + ":"
				+ hourminFormat.format(s);
	}
	
	public String getDelayTime(long time)
	{
		return formatHourMin(time);
	}
}
