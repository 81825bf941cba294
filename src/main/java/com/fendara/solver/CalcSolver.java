package com.fendara.solver;

/**
 * Pressure vessel and pipe thickness formulas. All inputs must be in one consistent unit system,
 * and the result comes back in the length unit of the radius or diameter. Most results are rounded
 * to 0.1 with Math.rint(x*10)/10, which rounds halves to even, so 2.25 gives 2.2.
 */
public class CalcSolver {

	public Double pv_cy_sh_th(double inner_pressure, double inner_radius, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula assumes thin walled vessel (t ≤ Ri/2)
		//ASME VIII Division 1 - UG-27
		
		double shell_long_thickness;	//Shell longitudinal thickness in (mm)
		double shell_circ_thickness;	//Shell circumferential thickness in (mm)
		double shell_long_thickness_round;
		double shell_circ_thickness_round;	
		double shell_thickness;			//Shell thickness in (mm)
		
		// The denominator reaches zero at S·E = 0.6P and goes negative beyond that. Example with
		// P=1, R=500, S=138, E=1, c=3: 500/137.4 + 3 = 6.64, which rounds to 6.6. The second
		// formula gives 500/276.4 + 3 = 4.81, which rounds to 4.8.
		shell_long_thickness = ((inner_pressure * inner_radius) / 
				((allowable_stress * weld_factor) - (0.6 * inner_pressure))) + corrosion;
		shell_circ_thickness = ((inner_pressure * inner_radius) / 
				((2 * allowable_stress * weld_factor) + (0.4 * inner_pressure))) + corrosion;
		
		shell_long_thickness_round = Math.rint(shell_long_thickness * 10) / 10;
		shell_circ_thickness_round = Math.rint(shell_circ_thickness * 10) / 10;
		
		// Both values are rounded before they are compared, and the larger one is returned (6.6 in
		// the example above).
		if (shell_long_thickness_round >= shell_circ_thickness_round) {
			shell_thickness = shell_long_thickness_round;
		}
		else {
			shell_thickness = shell_circ_thickness_round;
		}
		return shell_thickness;
	}
	
	public Double pv_cy_sh_th_thick(double inner_pressure, double inner_radius, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula assumes thick walled vessel (t > Ri/2)
		//ASME VIII Division 1 - UG-27
		
		double z_long;
		double z_circ;
		
		double shell_long_thickness;	//Shell longitudinal thickness in (mm)
		double shell_circ_thickness;	//Shell circumferential thickness in (mm)
		double shell_long_thickness_round;
		double shell_circ_thickness_round;	
		double shell_thickness;			//Shell thickness in (mm)
		
		// This becomes infinite at S·E = P. Above that the ratio is negative and the square root
		// is NaN. Example: S·E=138 and P=20 give 158/118 = 1.339, whose square root is 1.157, so t
		// = 0.157·R + c.
		z_long = (allowable_stress * weld_factor + inner_pressure) / (allowable_stress * weld_factor - inner_pressure);
		z_circ = (inner_pressure / (allowable_stress * weld_factor)) + 1;
		
		shell_long_thickness = (Math.pow(z_long, 0.5) - 1) * inner_radius + corrosion;
		shell_circ_thickness = (Math.pow(z_circ, 0.5) - 1) * inner_radius + corrosion;
		
		shell_long_thickness_round = Math.rint(shell_long_thickness * 10) / 10;
		shell_circ_thickness_round = Math.rint(shell_circ_thickness * 10) / 10;
		
		if (shell_long_thickness_round > shell_circ_thickness_round) {
			shell_thickness = shell_long_thickness_round;
		}
		else {
			shell_thickness = shell_circ_thickness_round;
		}
		return shell_thickness;
	}
	
	public Double pv_sp_sh_th(double inner_pressure, double inner_radius, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula assumes thin walled vessel (t ≤ 0.356Ri)
		//ASME VIII Division 1 - UG-27
		
		double spherical_shell_thickness;	//Spherical shell thickness in (mm)
		double spherical_shell_thickness_round;
		
		// Example with P=1, R=500, S=138, E=1, c=0: 500/275.8 = 1.81, which rounds to 1.8.
		spherical_shell_thickness = ((inner_pressure * inner_radius)
				/ ((2 * allowable_stress * weld_factor) - (0.2 * inner_pressure))) + corrosion;
		
		spherical_shell_thickness_round = Math.rint(spherical_shell_thickness * 10) / 10;
		
		return spherical_shell_thickness_round;
	}
	
	public Double pv_sp_sh_th_thick(double inner_pressure, double inner_radius, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula assumes thick walled vessel (t > 0.356Ri)
		//ASME VIII Division 1 - UG-27
		
		double spherical_shell_thickness;	//Spherical shell thickness in (mm)
		double spherical_shell_thickness_round;
		
		// Uses a cube root, and the ratio's denominator is zero at 2·S·E = P. Example: 2·S·E=276
		// and P=20 give (2·158/256)^(1/3) = 1.0727, so t = 0.0727·R + c.
		spherical_shell_thickness = (Math.pow (2 * (allowable_stress * weld_factor + inner_pressure)
				/ (2 * allowable_stress * weld_factor - inner_pressure), 1.0 / 3) - 1) * inner_radius + corrosion;
				
		spherical_shell_thickness_round = Math.rint(spherical_shell_thickness * 10) / 10;
		
		return spherical_shell_thickness_round;
	}
	
	public Double pv_ell_he_th_ug(double inner_pressure, double inside_diameter, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for 2:1 Elliptical Heads
		//ASME VIII Division 1 - Appendix 1-4 (c)
		
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;
		
		// Takes the inside diameter, not a radius.
		head_thickness = ((inner_pressure * inside_diameter)
				/ ((2 * allowable_stress * weld_factor) - (0.2 * inner_pressure))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}
	
	public Double pv_ell_he_th_app(double inner_pressure, double inside_diameter, double h_length, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for standard Elliptical heads
		//Appendix 1-4 (c)
		
		double k_factor;
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;

		// K = (2 + (D/2h)²)/6. For a 2:1 head, D/2h = 2 gives K = 1, so this matches
		// pv_ell_he_th_ug. An h_length of 0 makes K infinite.
		k_factor = 1.0/6 * (2 + Math.pow (inside_diameter/(2 * h_length), 2));
		head_thickness = ((inner_pressure * inside_diameter * k_factor)
				/ ((2 * allowable_stress * weld_factor) - (0.2 * inner_pressure))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}
	
	public Double pv_hemi_he_th(double inner_pressure, double crown_radius, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for hemispherical heads
		//ASME VIII Division 1 - UG-32(e)
		
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;
		
		head_thickness = ((inner_pressure * crown_radius)
				/ ((2 * allowable_stress * weld_factor) - (0.2 * inner_pressure))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}
	
	public Double pv_tori_he_th_ug(double inner_pressure, double crown_radius, double knuckle_radius, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for torispherical Heads as defined in ASME VIII Division 1 paragraph UG-32(j)
		//knuckle_radius is not used by this formula
		
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;

		head_thickness = ((0.885 * inner_pressure * crown_radius)
				/ ((allowable_stress * weld_factor) - (0.1 * inner_pressure))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}
	
	public Double pv_tori_he_th_app(double inner_pressure, double crown_radius, double knuckle_radius, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for torispherical Heads as defined in ASME VIII Division 1 Appendix 1-4(d)
		
		double m_factor;
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;

		// M = (3 + √(L/r))/4. L/r = 16 gives M = 1.75, and L/r = 1 gives M = 1. A knuckle_radius
		// of 0 makes M infinite.
		m_factor = 0.25 * (3 + Math.sqrt(crown_radius/knuckle_radius));
		head_thickness = ((inner_pressure * crown_radius * m_factor)
				/ ((2 * allowable_stress * weld_factor) - (0.2 * inner_pressure))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}
	
	public Double pv_coni_he_th(double inner_pressure, double inside_diameter, double alpha_angle, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for conical sections
		//ASME VIII Division 1-UG-32(g)
		
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;
		
		// Math.cos expects radians, so a 30° half-angle must be passed as 0.5236. At 90° the
		// cosine is about 0 and the thickness grows without bound.
		head_thickness = ((inner_pressure * inside_diameter)
				/ (2 * Math.cos(alpha_angle) * ((allowable_stress * weld_factor) - (0.6 * inner_pressure)))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}

	public Double pv_toco_he_th_cp(double inner_pressure, double inside_diameter, double alpha_angle, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for cone-shape closed ends
		//ASME VIII Division 1 - UG-32(g)
		
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;

		// Here the cosine multiplies (S·E − 0.6P) as a whole, whereas pv_coni_he_th subtracts 0.6P
		// after the product.
		head_thickness = ((inner_pressure * inside_diameter)
				/ (2 * Math.cos(alpha_angle) * (allowable_stress * weld_factor - 0.6 * inner_pressure))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}
	
	public Double pv_toco_he_th_kn(double inner_pressure, double inside_diameter, double inside_knuckle_radius, double alpha_angle, double allowable_stress, double weld_factor, double corrosion) {
		
		//(For thickness based on INTERNAL pressure)
		//Formula for cone-shape closed ends with a knuckle
		//ASME VIII Division 1-UG-32(g)
		
		double inside_diameter_di;	//Inside diameter of the conical section
		double crown_radius;		//Crown radius of the conical section
		double head_thickness;		//Head thickness in (mm)
		double head_thickness_round;

		// Example with D=1000, r=100 and α=0.5236 rad (cos = 0.866): Di = 1000 − 200·0.134 =
		// 973.2, so the crown radius is 973.2/1.732 = 561.9.
		inside_diameter_di = inside_diameter - 2 * inside_knuckle_radius * (1 - Math.cos(alpha_angle));
		crown_radius = inside_diameter_di / (2 * Math.cos(alpha_angle));
		head_thickness = ((inner_pressure * crown_radius)
				/ ((2 * allowable_stress * weld_factor) - (0.2 * inner_pressure))) + corrosion;
		
		head_thickness_round = Math.rint(head_thickness * 10) / 10;
		
		return head_thickness_round;
	}
	
	public Double shell_thick_after(double inside_diameter, double shell_plate_thickness) {
		
		//(Based on worst case scenario)
		//Thickness after forming (first inner layer)
		
		double final_centerline_shell;	//final centerline radius of the shell after forming
		double fiber_elongation_shell;	//fiber elongation of final shell after forming
		double fiber_elongation_shell_round;
		double shell_thickness_after;	//shell thickness after forming
		double shell_thickness_after_round;
		
		// Example with D=1000 and t=10: Rf = 505, elongation = 500/505 = 0.99 %, and the thickness
		// after forming is 10 − 0.1·0.99 = 9.90, which rounds to 9.9.
		final_centerline_shell = (inside_diameter / 2) + (shell_plate_thickness / 2);
		fiber_elongation_shell = 50 * shell_plate_thickness / final_centerline_shell;
		fiber_elongation_shell_round = Math.rint(fiber_elongation_shell * 10) / 10;
		
		shell_thickness_after = shell_plate_thickness - (shell_plate_thickness / 100) * fiber_elongation_shell;
		shell_thickness_after_round = Math.rint(shell_thickness_after * 10) / 10;
		
		return shell_thickness_after_round;
	}
	
	public Double head_thick_after(double inside_diameter, double head_plate_thickness) {
		
		//(Based on worst case scenario)
		//Thickness after forming (first inner layer)
		
		double final_centerline_head;	//final centerline radius of the head after forming
		double fiber_elongation_head;
		double fiber_elongation_head_round;
		double head_thickness_after;	//head thickness after forming
		double head_thickness_after_round;
		
		// Example with D=1000 and t=10: Rf = 175, elongation = 750/175 = 4.29 %, and the thickness
		// after forming is 10 − 0.1·4.29 = 9.57, which rounds to 9.6.
		final_centerline_head = 0.17 * inside_diameter + (head_plate_thickness / 2);
		fiber_elongation_head = 75 * head_plate_thickness / final_centerline_head;
		fiber_elongation_head_round = Math.rint(fiber_elongation_head * 10) / 10;
		
		head_thickness_after = head_plate_thickness - (head_plate_thickness / 100) * fiber_elongation_head;
		
		head_thickness_after_round = Math.rint(head_thickness_after * 10) / 10;
		
		return head_thickness_after_round;
	}
	
	public Double asme_b31_4_wall_thickness(double inner_pressure, double outside_diameter, double allowable_stress) {
		
		double thickness;		//in mm
		
		// 10·P·D/(20·S) equals P·D/(2·S). For example, P=10, D=500 and S=250 give 10. The result
		// is not rounded, and S = 0 yields Infinity rather than an exception.
		thickness = (10 * inner_pressure * outside_diameter) / (20 * allowable_stress);
		
		return thickness;
		
	}
}
