/*
 * Represents one income or expense entry, with amount, date and time kept as strings and either
 * resolved Category and PaymentMode objects or their ids as strings. Each constructor that takes a
 * date also parses it into date1, which CompDate uses to order entries. Income, expense and
 * balance are separate strings that no constructor sets, only their setters.
 */
package zalnolix.expensemanager.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class IncomeExpenses implements Serializable {

	/**
	 * Parses date with pattern dd-MM-yyyy, so "05-03-2024" becomes 5 March 2024 at midnight in the
	 * default time zone. If parsing fails, the stack trace is printed and date1 stays null.
	 */
	public IncomeExpenses(int id, String price, Category category,
			String date, String time, String file_path, String description,
			PaymentMode paymentMode, String expense_type) {
		super();
		this.id = id;
		this.price = price;
		this.category = category;
		this.date = date;
		this.time = time;
		this.file_path = file_path;
		this.description = description;
		this.paymentMode = paymentMode;
		this.expense_type = expense_type;

		try {
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			date1 = df.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A shorter form with no time, file, description or payment mode, and its date pattern is
	 * d-M-yyyy, so "5-3-2024" parses to 5 March 2024.
	 */
	public IncomeExpenses(int id,String date, String price, Category category,
			String expense_type) {
		super();
		this.id = id;
		this.date = date;
		this.price = price;
		this.category = category;
		this.expense_type = expense_type;
		try {
			DateFormat df = new SimpleDateFormat("d-M-yyyy");
			date1 = df.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps category_id and payment_mode_id as strings and leaves category and paymentMode null.
	 * The date is parsed as in the first constructor.
	 */
	public IncomeExpenses(int id, String price, String category_id,
			String date, String time, String file_path, String description,
			String payment_mode_id, String expense_type) {
		super();
		this.id = id;
		this.price = price;
		this.date = date;
		this.time = time;
		this.file_path = file_path;
		this.description = description;

		this.category_id = category_id;
		this.payment_mode_id = payment_mode_id;
		this.expense_type = expense_type;

		try {
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			date1 = df.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every field stays at its default, including a null date1, so such an entry can't be sorted
	 * with CompDate until setDate1 is called.
	 */
	public IncomeExpenses() {
	}

	int id;
	String price;
	String date;
	String time;
	String file_path;
	String description;
	String category_id;
	String payment_mode_id;
	String expense_type;
	Category category;
	PaymentMode paymentMode;
	/**
	 * The only field CompDate compares. setDate changes only the date string and leaves this value
	 * as parsed at construction, so call setDate1 too when the sort order should follow a new
	 * date.
	 */
	Date date1;

	/**
	 * Set only through their setters, never by a constructor.
	 */
	String income;
	String expense;
	String balance;

	public String getBalance() {
		return balance;
	}

	public Category getCategory() {
		return category;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getDate() {
		return date;
	}

	public Date getDate1() {
		return date1;
	}

	public String getDescription() {
		return description;
	}

	public String getExpense() {
		return expense;
	}

	public String getExpense_type() {
		return expense_type;
	}

	public String getFile_path() {
		return file_path;
	}

	public int getId() {
		return id;
	}

	public String getIncome() {
		return income;
	}

	public PaymentMode getPaymentMode() {
		return paymentMode;
	}

	public String getPayment_mode_id() {
		return payment_mode_id;
	}

	public String getPrice() {
		return price;
	}

	public String getTime() {
		return time;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDate1(Date date1) {
		this.date1 = date1;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExpense(String expense) {
		this.expense = expense;
	}

	public void setExpense_type(String expense_type) {
		this.expense_type = expense_type;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setPaymentMode(PaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}

	public void setPayment_mode_id(String payment_mode_id) {
		this.payment_mode_id = payment_mode_id;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Sorts in ascending order of date1 by default. Passing desc as true sets mod to -1, which
	 * flips the sign of every comparison, so the latest date comes first.
	 */
	public static class CompDate implements Comparator<IncomeExpenses> {
		private int mod = 1;

		public CompDate(boolean desc) {
			if (desc)
				mod = -1;
		}

		@Override
		public int compare(IncomeExpenses s1, IncomeExpenses s2) {
			// Both entries need a non-null date1, because Date.compareTo is called directly on
			// them.
			return mod * s1.date1.compareTo(s2.date1);
		}
	}

}
