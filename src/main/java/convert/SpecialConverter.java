/*
 * Converts a value between temperature units or between fuel-consumption units with BigDecimal
 * arithmetic in DECIMAL128 precision. Each conversion takes two steps through a common base,
 * Celsius for temperature and litres per 100 km for fuel, kept in baseValue between the steps. A
 * null value, an unknown measurement name or an unknown target unit yields 1.0; an unknown source
 * unit sets the base to 1.0 and still converts that.
 */
package convert;

import com.hihonor.calculator.AppLog;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Converts temperature and fuel consumption values between units.
 */
public class SpecialConverter {
    private static final BigDecimal celsiusToFahrenheitFactor = BigDecimal.valueOf(1.8);
    /**
     * Taken from a double, so conversions out of Fahrenheit carry a tiny error: 212 gives (212 −
     * 32) × 0.5555555555555556 = 100.000000000000008 Celsius.
     */
    private static final BigDecimal fahrenheitToCelsiusFactor = BigDecimal.valueOf(0.5555555555555556);
    private static final BigDecimal celsiusToReaumurFactor = BigDecimal.valueOf(0.8);
    private static final BigDecimal reaumurToCelsiusFactor = BigDecimal.valueOf(1.25);
    private static final BigDecimal kelvinOffset = BigDecimal.valueOf(273.15);
    private static final BigDecimal rankineOffset = BigDecimal.valueOf(491.67);
    private static final BigDecimal fahrenheitOffset = BigDecimal.valueOf(32.0);
    private static final BigDecimal hundred = BigDecimal.valueOf(100.0);
    /**
     * Multiplied in on the way to a gallon unit and divided out on the way back, so a round trip
     * through one returns the input up to DECIMAL128 rounding.
     */
    private static final BigDecimal gallonFactor = BigDecimal.valueOf(0.4251437546972743);

    /**
     * Shared by both conversions and overwritten on each call, so one converter must not run two
     * conversions at the same time.
     */
    private BigDecimal baseValue;

    /**
     * Example: 8 km/L gives base 100 / 8 = 12.5 L/100km, and converting to km/L again gives 100 /
     * 12.5 = 8.
     */
    private BigDecimal convertFuelConsumption(String unitFrom, String unitTo, BigDecimal value) {
        switch (unitFrom) {
            case "fuel_consumption_L_per_100km":
                baseValue = value;
                break;
            case "fuel_consumption_km_per_L":
                // A zero value makes this division throw ArithmeticException, which convert does
                // not catch.
                baseValue = hundred.divide(value, MathContext.DECIMAL128);
                break;
            case "fuel_consumption_ml_per_gal":
                baseValue = hundred.divide(value, MathContext.DECIMAL128).divide(gallonFactor,
                        MathContext.DECIMAL128);
                break;
            case "fuel_consumption_gal_per_100ml":
                baseValue = value.divide(gallonFactor, MathContext.DECIMAL128);
                break;
            default:
                baseValue = BigDecimal.valueOf(1.0);
                break;
        }

        switch (unitTo) {
            case "fuel_consumption_L_per_100km":
                return baseValue;
            case "fuel_consumption_km_per_L":
                return hundred.divide(baseValue, MathContext.DECIMAL128);
            case "fuel_consumption_ml_per_gal":
                return hundred.divide(baseValue.multiply(gallonFactor, MathContext.DECIMAL128),
                        MathContext.DECIMAL128);
            case "fuel_consumption_gal_per_100ml":
                return baseValue.multiply(gallonFactor, MathContext.DECIMAL128);
            default:
                return BigDecimal.valueOf(1.0);
        }
    }

    /**
     * Example: 212 Fahrenheit becomes 100.000000000000008 Celsius, and converting to Kelvin then
     * adds 273.15.
     */
    private BigDecimal convertTemperature(String unitFrom, String unitTo, BigDecimal value) {
        switch (unitFrom) {
            case "temperature_Celsius":
                baseValue = value;
                break;
            case "temperature_Fahrenheit":
                baseValue = value.subtract(fahrenheitOffset, MathContext.DECIMAL128)
                        .multiply(fahrenheitToCelsiusFactor, MathContext.DECIMAL128);
                break;
            case "temperature_Reaumur":
                baseValue = value.multiply(reaumurToCelsiusFactor, MathContext.DECIMAL128);
                break;
            case "temperature_Kelvin":
                baseValue = value.subtract(kelvinOffset, MathContext.DECIMAL128);
                break;
            case "temperature_Rankine":
                baseValue = value.subtract(rankineOffset, MathContext.DECIMAL128).multiply(fahrenheitToCelsiusFactor,
                        MathContext.DECIMAL128);
                break;
            default:
                baseValue = BigDecimal.valueOf(1.0);
                break;
        }

        switch (unitTo) {
            case "temperature_Celsius":
                return baseValue;
            case "temperature_Fahrenheit":
                return baseValue.multiply(celsiusToFahrenheitFactor, MathContext.DECIMAL128).add(fahrenheitOffset,
                        MathContext.DECIMAL128);
            case "temperature_Reaumur":
                return baseValue.multiply(celsiusToReaumurFactor, MathContext.DECIMAL128);
            case "temperature_Kelvin":
                return baseValue.add(kelvinOffset, MathContext.DECIMAL128);
            case "temperature_Rankine":
                // Rankine is Kelvin times 1.8: 0 Celsius gives 273.15 × 1.8 = 491.67, matching
                // rankineOffset.
                return baseValue.add(kelvinOffset, MathContext.DECIMAL128).multiply(celsiusToFahrenheitFactor,
                        MathContext.DECIMAL128);
            default:
                return BigDecimal.valueOf(1.0);
        }
    }

    public BigDecimal convert(String measurementName, String unitFrom, String unitTo, BigDecimal value) {
        AppLog.info("SpacialConversionRatio", "measurementName" + measurementName + ", unitFrom: " + unitFrom + ", unitTo: " + unitTo
                + ", value: " + value);
        if (value == null) {
            return BigDecimal.valueOf(1.0);
        }
        if ("measurement_temperature".equals(measurementName)) {
            return convertTemperature(unitFrom, unitTo, value);
        } else if ("measurement_fuel_consumption".equals(measurementName)) {
            return convertFuelConsumption(unitFrom, unitTo, value);
        }
        // Any other name, including null, also gives 1.0.
        return BigDecimal.valueOf(1.0);
    }
}
