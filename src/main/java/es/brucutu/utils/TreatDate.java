/*
 * Date helpers that build a fresh Calendar in the default time zone on each call. Each call works
 * on its own Calendar and never changes the Date passed in. The one exception is
 * ajustaHoraParaZeroHoras, which changes the Calendar it receives. Month-based helpers take months
 * as 1 to 12 and convert them to Calendar's zero-based months.
 */
package es.brucutu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Operações de data dos relatórios: partes da data, primeiro e último dia do mês, bimestre, ajustes
 * de hora e formatação.
 */
public final class TreatDate {

	/**
	 * Indexed by month minus one, so getMonthName of a March date reads MESES[2].
	 */
	private static final String[] MESES = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto",
			"Setembro", "Outubro", "Novembro", "Dezembro" };

	private TreatDate() {
	}

	public static Calendar getAgoraCalendar() {
		return Calendar.getInstance();
	}

	private static Calendar calendario(Date data) {
		Calendar calendario = Calendar.getInstance();
		calendario.setTime(data);
		return calendario;
	}

	public static Integer getYear(Date data) {
		return calendario(data).get(Calendar.YEAR);
	}

	/** O mês de 1 a 12. */
	public static Integer getMonth(Date data) {
		return calendario(data).get(Calendar.MONTH) + 1;
	}

	public static String getMonthName(Date data) {
		return MESES[getMonth(data) - 1];
	}

	/** O bimestre de 1 a 6 em que a data cai. */
	public static Integer getBimestre(Date data) {
		// Integer division pairs the months: January gives (1+1)/2 = 1, February 3/2 = 1, March
		// 4/2 = 2 and December 13/2 = 6.
		return (getMonth(data) + 1) / 2;
	}

	public static Calendar ajustaHoraParaZeroHoras(Calendar calendario) {
		calendario.set(Calendar.HOUR_OF_DAY, 0);
		calendario.set(Calendar.MINUTE, 0);
		calendario.set(Calendar.SECOND, 0);
		calendario.set(Calendar.MILLISECOND, 0);
		return calendario;
	}

	public static Date ajustaHoraPara23e59(Date data) {
		Calendar calendario = calendario(data);
		calendario.set(Calendar.HOUR_OF_DAY, 23);
		calendario.set(Calendar.MINUTE, 59);
		calendario.set(Calendar.SECOND, 59);
		// Milliseconds are zeroed, so the result is 23:59:59.000, not the last instant of the day.
		calendario.set(Calendar.MILLISECOND, 0);
		return calendario.getTime();
	}

	public static Date getPrimeiroDiaDoMes(Date data) {
		Calendar calendario = ajustaHoraParaZeroHoras(calendario(data));
		calendario.set(Calendar.DAY_OF_MONTH, 1);
		return calendario.getTime();
	}

	public static Date getPrimeiroDiaDoMes(Integer mes, Integer ano) {
		Calendar calendario = ajustaHoraParaZeroHoras(Calendar.getInstance());
		// The time was already zeroed, and this set replaces only year, month and day, so (2,
		// 2023) gives 01/02/2023 00:00.
		calendario.set(ano, mes - 1, 1);
		return calendario.getTime();
	}

	public static Date getUltimoDiaDoMes(Date data) {
		Calendar calendario = ajustaHoraParaZeroHoras(calendario(data));
		// getActualMaximum follows the month and the leap year: a date in February 2024 gives the
		// 29th at 00:00.
		calendario.set(Calendar.DAY_OF_MONTH, calendario.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendario.getTime();
	}

	public static Date getUltimoDiaDoMes(Integer mes, Integer ano) {
		return getUltimoDiaDoMes(getPrimeiroDiaDoMes(mes, ano));
	}

	public static Date adicionaMesesToDate(Date data, int meses) {
		Calendar calendario = calendario(data);
		// Calendar.add keeps the day inside the target month: 31/01 plus one month gives the last
		// day of February.
		calendario.add(Calendar.MONTH, meses);
		return calendario.getTime();
	}

	public static Date adicionaMinutosToDate(Date data, int minutos) {
		Calendar calendario = calendario(data);
		calendario.add(Calendar.MINUTE, minutos);
		return calendario.getTime();
	}

	public static Date getDate(String texto, String formato) {
		try {
			return new SimpleDateFormat(formato).parse(texto);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Data inválida: " + texto, e);
		}
	}

	public static java.sql.Date transformaEmSqlDate(Date data) {
		return data == null ? null : new java.sql.Date(data.getTime());
	}

	/** A data no formato pedido; nula dá texto vazio. */
	public static String formatar(Date data, String formato) {
		return data == null ? "" : new SimpleDateFormat(formato).format(data);
	}

	public static String formatar(Date data) {
		return formatar(data, "dd/MM/yyyy");
	}

	public static String getDataEHora(Date data) {
		return formatar(data, "dd/MM/yyyy HH:mm:ss");
	}

	/** O instante do dia da data à hora dada ("HH:mm:ss"). */
	public static java.sql.Timestamp getDataTimestamp(Date data, String hora) {
		// Keeps the day of data and replaces its time by formatting the day as dd/MM/yyyy and
		// parsing it back with the hour appended. For example, 15/03/2023 with "08:30:00" gives
		// 15/03/2023 08:30:00. A null date or an hour in another format fails in getDate with
		// IllegalArgumentException.
		return new java.sql.Timestamp(getDate(formatar(data, "dd/MM/yyyy") + " " + hora, "dd/MM/yyyy HH:mm:ss").getTime());
	}
}
