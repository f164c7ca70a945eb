package jedi.v7.trade.service.doc.util;

public class DataUtil {

	/**
	 * 
	 * @param v
	 * @param scale The number of digits to the right of the decimal point.
	 * @return
	 */
	public static double roundDouble( double v ,int scale)
	{
		if( scale<0)
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		double n = Math.pow(10, scale);
		double absV = Math.abs(v);
		if( absV < 1/(n*10))
			return 0.0;
		double mark = v / Math.abs(v);
		// The small bias pushes values stored just under .5 up to the rounding threshold.
		double scaledAbsV = absV * n + 0.000001;
		return mark * (long) (scaledAbsV + 0.5) /n;
	}
	
	public static void main(String[] args)
	{
		double r;
		for (int i = 0; i < 100; i++) {
			r = Math.random();
			System.out.println( roundDouble(r, 2) + " |\t"  + r);
		}
		
		for (int i = 0; i < 100; i++) {
			r = - Math.random();
			System.out.println( roundDouble(r, 2) + " |\t"  + r);
		}
	}
	
}
