/*
 * Groups the IncomeExpenses entries of one month under a month-and-year label, with income,
 * expense and available balance held as strings set separately. The two-argument constructor
 * parses the label into date so that CompDate can sort months by time rather than by the label's
 * text.
 */
package zalnolix.expensemanager.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class Transaction {
	public Transaction() {
	}

	/**
	 * MMMM yyyy expects a full month name in the default locale, so "March 2024" becomes 1 March
	 * 2024. If parsing fails, date stays null. The list reference is stored as given.
	 */
	public Transaction(String month_year, ArrayList<IncomeExpenses> incomeExpenses) {
		super();
		this.month_year = month_year;
		this.incomeExpenses = incomeExpenses;
		try {

			DateFormat df = new SimpleDateFormat("MMMM yyyy");
			date = df.parse(month_year);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	String month_year;
	ArrayList<IncomeExpenses> incomeExpenses;
	String income;
	String expense;
	String available_balance;
	/**
	 * Has no accessor and is set only by the two-argument constructor. setMonth_year doesn't
	 * update it.
	 */
	Date date;

	public String getAvailable_balance() {
		return available_balance;
	}

	public String getExpense() {
		return expense;
	}

	public String getIncome() {
		return income;
	}

	public ArrayList<IncomeExpenses> getIncomeExpenses() {
		return incomeExpenses;
	}

	public String getMonth_year() {
		return month_year;
	}

	public void setAvailable_balance(String available_balance) {
		this.available_balance = available_balance;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setIncomeExpenses(ArrayList<IncomeExpenses> incomeExpenses) {
		this.incomeExpenses = incomeExpenses;
	}

	public void setMonth_year(String month_year) {
		this.month_year = month_year;
	}

	/**
	 * Ascending by the parsed month unless desc is true, which negates each result. Both
	 * transactions need a non-null date, so ones built with the no-argument constructor can't be
	 * compared.
	 */
	public static class CompDate implements Comparator<Transaction> {
		private int mod = 1;

		public CompDate(boolean desc) {
			if (desc)
				mod = -1;
		}

		@Override
		public int compare(Transaction s1, Transaction s2) {
			return mod * s1.date.compareTo(s2.date);
		}
	}

}
